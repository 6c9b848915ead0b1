package unnamed;

final class AutoBlinkTask implements Action, Runnable {
	public static boolean active = false;
	private boolean enabled;
	
	public AutoBlinkTask (boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void perform() {
		// if auto blink task should stop
		if (!enabled) {
			// mark task as inactive
			active = false;
			// exit method
			return;
		}
		
		// if auto blink task is already active
		if (active) return;
		
		// otherwise create and start auto blink task
		Thread thread = new Thread(this);
		thread.start();
	}
	
	public final void run() {
		// mark task as active
		active = true;
		
		// repeat until task is marked as inactive
		while (active) {
			// delay task for a moment
			try { Thread.sleep(2000); }
			catch (InterruptedException exception) {}
			
			// apply blink expression to user avatar
			VisitMenuScreen.applyAction(7);
		}
	}
}
