package unnamed;

final class AutoCryTask implements Action, Runnable {
	public static boolean active = false;
	private boolean enabled;
	
	public AutoCryTask (boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void perform() {
		// if auto cry task should stop
		if (!enabled) {
			// mark task as inactive
			active = false;
			// exit method
			return;
		}
		
		// if auto cry task is already active
		if (active) return;
		
		// otherwise create and start auto cry task
		Thread thread = new Thread(this);
		thread.start();
	}
	
	public final void run() {
		// mark task as active
		active = true;
		
		// repeat until task is marked as inactive
		while (active) {
			// delay task for a moment
			try { Thread.sleep(500); }
			catch (InterruptedException exception) {}
			
			// apply cry expression to user avatar
			VisitMenuScreen.applyAction(9);
		}
	}
}
