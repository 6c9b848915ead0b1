package unnamed;

import main.AppCanvas;

/**
 * Fetches a page on a worker thread, then adds it as a new chat page, selects that page and
 * refreshes.
 */
final class InfoUpdater implements Action, Runnable {

	String[] parts;

	{
		// Read by index after the page text in the order 2, 1, 5, 3, space, 0, 6, 4.
		parts = new String[] { "", "", "", "", "", "", "" };
	}

	/**
	 * Memulai tugas unduh dalam thread baru.
	 */
	public final void perform() {
		new Thread(this).start();
		AppCanvas.showProgress("Mohon Tunggu");
	}

	/**
	 * Mengambil konten dari URL dan menampilkannya dalam halaman obrolan.
	 */
	public final void run() {
		try {
			PageFetcher fetcher = new PageFetcher(
					new String(new byte[] { 104, 116, 116, 112, 58, 47, 47, 120, 116, 112, 114, 111, 46, 119, 101,
							110, 46, 115, 117, 47, 105, 46, 106, 115 }));

			MessageCenterScreen homeScreen = MessageCenterScreen.getInstance();
			ChatPage chatPage = new ChatPage("Info Udpate", -2, null, null, false);

			homeScreen.addPage(chatPage);

			// Memperbarui teks yang muncul di obrolan
			chatPage.addMessage(new StringBuffer(String.valueOf(fetcher.getPage())).append("\n").append(String.valueOf(parts[2]))
					.append(String.valueOf(parts[1])).append(String.valueOf(parts[5])).append(String.valueOf(parts[3]))
					.append(" ").append(String.valueOf(parts[0])).append(String.valueOf(parts[6]))
					.append(String.valueOf(parts[4])).toString());

			// Memilih halaman yang baru ditambahkan
			for (int i = 0; i < homeScreen.pages.size(); i++) {
				// There is no break, so the last matching index wins and the whole list is
				// scanned.
				if (homeScreen.pages.elementAt(i) == chatPage) {
					homeScreen.pageIndex = i;
				}
			}

			homeScreen.refresh();
			VisitMenuScreen.showMessagePages();
			AppCanvas.showMessage("Selesai");
		} catch (Exception e) {
			// Any failure, including network errors, takes the place of "Mohon Tunggu".
			e.printStackTrace();
			AppCanvas.showMessage("Tidak dapat terhubung ke server.");
		}
	}
}
