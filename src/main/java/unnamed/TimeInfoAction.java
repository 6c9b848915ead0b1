/*
 * Shows the device's current date and time in a message.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import main.AppCanvas;

class TimeInfoAction implements Action {
	public TimeInfoAction() {
	}

	public static String currentTimeText () {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		String time = "\nJam: ";
		// Fields are not zero-padded, so 9:05:07 appears as 9:5:7.
		time += calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
		String dateText = "Tanggal: ";
		// Calendar months are zero-based
		dateText += calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
		// The date comes first and the time follows on a new line, in the form "Tanggal: D/M/YYYY"
		// then "Jam: H:M:S".
		return dateText + time;
	}
	public void perform() {
		AppCanvas.showMessage(currentTimeText());
	}
}
