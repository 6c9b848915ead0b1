package unnamed;

final class AutoLaughTask implements Action, Runnable {
	public static boolean active = false;
	private boolean enabled;
	
	public AutoLaughTask (boolean enabled) {
		this.enabled = enabled;
	}
	
	public final void perform() {
		// if auto laugh task should stop
		if (!enabled) {
			// mark task as inactive
			active = false;
			// exit method
			return;
		}
		
		// if auto laugh task is already active
		if (active) return;
		
		// otherwise create and start auto laugh task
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
			
			// apply laugh expression to user avatar
			VisitMenuScreen.applyAction(10);
		}
	}
}
