/*
 * Vertical scroll pane that snaps to pages 1080 units tall: page 1 sits at scroll 0 and page n at
 * (n - 1) * 1080. It watches for the end of a pan, drag or fling and then settles on a page, and
 * each frame it enables the up and down buttons from the current page. moveUp, moveDown and
 * setPage jump straight to a page.
 */
package net.galtavan.sonic.tangled.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class PagedScrollPane extends ScrollPane
{
	private final float PAGE_HEIGHT = 1080f;

	private int currentPage;
	private int pageCount;

	private ScrollButton upButton, downButton;

	private boolean wasPanDragFling = false;

	public PagedScrollPane(Actor widget, int pageCount, ScrollButton upButton, ScrollButton downButton)
	{
		super(widget);
		currentPage = 1;
		// Horizontal scrolling is switched off; only vertical scrolling remains.
		setScrollingDisabled(true, false);
		this.pageCount = pageCount;
		this.upButton = upButton;
		this.downButton = downButton;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// wasPanDragFling remembers that a gesture was in progress, so snapping happens once, on
		// the first frame after the gesture ends.
		if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging())
		{
			wasPanDragFling = false;
			moveToNearestPage();
		}
		else if (isPanning() || isDragging() || isFlinging())
		{
			wasPanDragFling = true;
		}

		upButton.setEnabled(currentPage > 1);
		downButton.setEnabled(currentPage < pageCount);
	}

	private void moveToNearestPage()
	{
		// The thresholds 108 and 972 are 10% and 90% into the current page, and a gesture moves at
		// most one page. Example: on page 2 with height 1080, scrolling to 1700 gives centerY
		// 2240, which is past 1080 + 972, so the pane moves to page 3 at scroll 2160.
		float centerY = getHeight() / 2 + getScrollY();
		if (currentPage > 1 && currentPage < pageCount)
		{
			if (centerY < ((currentPage - 1) * PAGE_HEIGHT + 108f))
			{
				currentPage--;
				setScrollY((currentPage - 1) * PAGE_HEIGHT);
			}
			else if (centerY > ((currentPage - 1) * PAGE_HEIGHT + 972f))
			{
				currentPage++;
				setScrollY((currentPage - 1) * PAGE_HEIGHT);
			}
			else
			{
				setScrollY((currentPage - 1) * PAGE_HEIGHT);
			}
		}
		else if (currentPage == 1)
		{
			if (centerY > 972)
			{
				currentPage++;
				setScrollY(PAGE_HEIGHT);
			}
			else
			{
				setScrollY(0f);
			}
		}
		else
		{
			if (centerY < ((currentPage - 1) * PAGE_HEIGHT + 108f))
			{
				currentPage--;
				setScrollY((currentPage - 1) * PAGE_HEIGHT);
			}
			else
			{
				setScrollY((currentPage - 1) * PAGE_HEIGHT);
			}
		}
	}

	public void moveUp()
	{
		if (currentPage > 1)
		{
			currentPage--;
			// layout() runs first so the pane's scroll limits match the widget before setScrollY
			// clamps to them.
			layout();
			setScrollY((currentPage - 1) * PAGE_HEIGHT);
		}
	}

	public void moveDown()
	{
		if (currentPage < pageCount)
		{
			currentPage++;
			layout();
			setScrollY((currentPage - 1) * PAGE_HEIGHT);
		}
	}

	public void setPage(int page)
	{
		// Out-of-range pages are ignored and leave the current page unchanged.
		if (page >= 1 && page <= pageCount)
		{
			currentPage = page;
			layout();
			setScrollY((currentPage - 1) * PAGE_HEIGHT);
		}
	}

	public int getCurrentPage()
	{
		return currentPage;
	}
}
