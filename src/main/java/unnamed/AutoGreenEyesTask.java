package unnamed;

final class AutoGreenEyesTask implements Action, Runnable {
	public static boolean active = false;
	private boolean enabled;
	
	public AutoGreenEyesTask(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void perform() {
		// if auto green eyes task should stop
		if (!enabled) {
			// mark task as inactive
			active = false;
			// exit method
			return;
		}
		
		// if auto green eyes task is already active
		if (active) return;
		
		// otherwise create and start auto green eyes task
		Thread thread = new Thread(this);
		thread.start();
	}
	
	public final void run() {
		// mark task as active
		active = true;
		
		// repeat until task is marked as inactive
		while (active) {
			// delay task for a moment
			try { Thread.sleep(1500); }
			catch (InterruptedException exception) {}
			
			// apply green eyes expression to user avatar
			VisitMenuScreen.applyAction(13);
		}
	}
}
