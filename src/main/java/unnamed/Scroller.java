/*
 * Keeps a selected index and scroll offsets over a grid filled column by column, where item i is
 * in column i / itemsPerLine and row i % itemsPerLine. configure must run first, because it sets
 * the geometry and resets the offsets. After that, update applies direction keys and pointer
 * drags, and key moves or setSelectedIndex recenter the view through clampScroll. The offsets are
 * static, so every instance shares them.
 */
package unnamed;

public final class Scroller
{

	public int unitCount;
	public int unitSize;
	public int maxScrollX;
	private int contentHeight;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Must be nonzero, since update and clampScroll divide by it.
	 */
	private int itemsPerLine;
	private int lineCount;
	private int cellHeight;
	private int cellWidth;
	private int originX;
	private int originY;
	private int itemCount;
	public int markerCount;
	public int markerIndex;
	public int maxScrollY;
	/**
	 * The lastScroll values are the offsets a new drag starts from, and scrollX and scrollY are
	 * the live ones.
	 */
	public static int lastScrollX;
	public static int scrollX;
	public static int lastScrollY;
	public static int scrollY;
	private int selectedIndex;
	public boolean active = false;
	private long dragStartTime;
	private boolean moved;
	private int dragStartScrollX = 0;
	private int dragStartScrollY = 0;
	private boolean dragging = false;
	private boolean scrolledWhileDragging = false;

	public final void configure(int originX, int originY,
			int cellHeight, int cellWidth,
			int contentHeight, int contentWidth,
			int viewHeight, int viewWidth, int itemCount)
	{
		this.originX = originX;
		this.originY = originY;
		// Example: contentWidth 300 and cellWidth 60 give 5 columns, and with viewWidth 240
		// maxScrollX becomes 60.
		this.lineCount = contentWidth / cellWidth;
		this.itemsPerLine = contentHeight / cellHeight;
		this.itemCount = itemCount;
		this.cellHeight = cellHeight;
		this.cellWidth = cellWidth;

		this.contentHeight = contentHeight;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.selectedIndex = 0;

		scrollX = 0;
		lastScrollX = 0;
		this.maxScrollX = contentWidth - viewWidth;
		if(this.maxScrollX < 0)
		{
			this.maxScrollX = 0;
		}
                
		scrollY = 0;
		lastScrollY = 0;
		this.maxScrollY = contentHeight - viewHeight;
		if(this.maxScrollY < 0)
		{
			this.maxScrollY = 0;
		}
		this.active = true;
	}

	public final void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
		this.clampScroll();
	}

	public final void update()
	{
		// Nothing moves while the selector is paused or a number dialog such as
		// AmountPromptAction's is open.
		if(main.AppCanvas.selector.paused || main.AppCanvas.activeInput != null)
			return;
		
		this.moved = false;
		// Only the first set flag in this chain counts: keys[8] and keys[2] step a whole column,
		// keys[6] and keys[4] one item, and all of them wrap around itemCount.
		if(main.AppCanvas.keys[8])
		{
			this.selectedIndex += this.itemsPerLine;
			if(this.selectedIndex >= itemCount)
				this.selectedIndex = 0;
		}
		else if(main.AppCanvas.keys[2])
		{
			this.selectedIndex -= this.itemsPerLine;
			if(this.selectedIndex < 0)
				this.selectedIndex = itemCount-1;
		}
		else if(main.AppCanvas.keys[6])
		{
			this.selectedIndex++;
			if(this.selectedIndex >= itemCount)
				this.selectedIndex = 0;
		}
		else if(main.AppCanvas.keys[4])
		{
			this.selectedIndex--;
			if(this.selectedIndex < 0)
				this.selectedIndex = itemCount-1;
		}

		if(main.AppCanvas.keys[4] || main.AppCanvas.keys[6] || main.AppCanvas.keys[8] || main.AppCanvas.keys[2])
		{
			this.moved = true;
			main.AppCanvas.selector.setSelection(this.selectedIndex, true);
			// All four flags are cleared, so one press moves the selection once.
			main.AppCanvas.keys[4] = main.AppCanvas.keys[6] = main.AppCanvas.keys[8] = main.AppCanvas.keys[2] = false;
		}

		if(main.AppCanvas.pointerHeld)
		{
			int deltaX = main.AppCanvas.pointerX - main.AppCanvas.prevPointerX;
			int deltaY = main.AppCanvas.pointerY - main.AppCanvas.pointerStartY;
			if(main.AppCanvas.pointerHeld)
			{
				// A press inside the area starts a drag and is consumed, and the drag records the
				// time and the offsets to move from.
				if(main.AppCanvas.pointerPressed && main.AppCanvas.hitRect(originX, originY, this.contentHeight, viewWidth))
				{
					main.AppCanvas.pointerPressed = false;
					this.dragStartTime = System.currentTimeMillis() / 10;
					this.dragStartScrollX = lastScrollX;
					this.dragStartScrollY = lastScrollY;
					this.dragging = true;
				}

				if(this.dragging)
				{
					// after a short hold the pointer position picks the item under it
					long time = System.currentTimeMillis() / 10;
					// After more than 50 ms of holding, the cell under the pointer is selected;
					// e.g. scrollX 30, pointer x 100, originX 10, cellWidth 60 and 3 items per
					// column give column 2, index 6, plus the row.
					if((time - this.dragStartTime) > 5)
					{
						this.selectedIndex = ((scrollX + main.AppCanvas.prevPointerX-originX) / cellWidth) * itemsPerLine;
						if(itemsPerLine > 1)
							this.selectedIndex += (scrollY + main.AppCanvas.pointerStartY-originY) / cellHeight;
						if(this.selectedIndex < 0)
							this.selectedIndex = 0;
						if(this.selectedIndex >= (lineCount * itemsPerLine))
							this.selectedIndex = (lineCount * itemsPerLine) - 1;
						scrolledWhileDragging = true;
						main.AppCanvas.selector.setSelection(this.selectedIndex, false);
					}
					else
						main.AppCanvas.selector.setScrolling(false);
					
					// Moving 10 px or more on either axis switches the selector to scrolling.
					if(FixedMath.abs(deltaX) >= 10 || FixedMath.abs(deltaY) >= 10)
						main.AppCanvas.selector.setScrolling(true);
					
					scrollX = dragStartScrollX + deltaX;
					scrollY = dragStartScrollY + deltaY;
					
					// A drag may overshoot by up to 40 px horizontally and 5 px vertically, and
					// lastScroll keeps only values inside that band.
					if(scrollX < -40)
						scrollX = -40;
					else if(scrollX > maxScrollX+40)
						scrollX = maxScrollX+40;
					else
						lastScrollX = scrollX;
					if(scrollY < -5)
						scrollY = -5;
					else if(scrollY > maxScrollY+5)
						scrollY = maxScrollY+5;
					else
						lastScrollY = scrollY;
				}
			}

			if(main.AppCanvas.pointerReleased && this.dragging)
			{
				this.dragging = false;
				// A release after less than 10 px of movement counts as a tap and confirms the
				// selection.
				if(FixedMath.abs(deltaX) < 10 && FixedMath.abs(deltaY) < 10)
				{
					main.AppCanvas.selector.setSelection(this.selectedIndex, this.scrolledWhileDragging);
					this.scrolledWhileDragging = false;
				}
				main.AppCanvas.selector.setScrolling(false);
			}
		}

		if(this.moved)
			this.clampScroll();
	}

	private void clampScroll()
	{
		// Centers the selected column; e.g. index 10 with 3 items per column is column 3, so with
		// cellWidth 60 and viewWidth 240 scrollX is 180 - 120 = 60 before clamping.
		scrollX = ((selectedIndex / itemsPerLine) * cellWidth) - (viewWidth / 2);
		if(scrollX < 0)
			scrollX = 0;
		if(scrollX > maxScrollX)
			scrollX = maxScrollX;
		// lastScrollX follows only at the first column or past the last one, so a later drag
		// starts from there.
		if((selectedIndex / itemsPerLine) > (lineCount - 1) || (selectedIndex / itemsPerLine) == 0)
			lastScrollX = scrollX;

		scrollY = ((selectedIndex % itemsPerLine) * cellHeight) - (viewHeight / 2);
		if(scrollY < 0)
			scrollY = 0;
		if(scrollY > maxScrollY)
			scrollY = maxScrollY;
		if((selectedIndex % itemsPerLine) > (itemsPerLine - 1) || (selectedIndex % itemsPerLine) == 0)
			lastScrollY = scrollY;
	}
}
