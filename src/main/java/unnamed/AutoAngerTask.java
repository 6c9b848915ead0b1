package unnamed;

final class AutoAngerTask implements Action, Runnable {
	public static boolean active = false;
	private boolean enabled;
	
	public AutoAngerTask(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void perform() {
		// if auto anger task should stop
		if (!enabled) {
			// mark task as inactive
			active = false;
			// exit method
			return;
		}
		
		// if auto anger task is already active
		if (active) return;
		
		// otherwise create and start auto anger task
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
			
			// apply anger expression to user avatar
			VisitMenuScreen.applyAction(8);
		}
	}
}
