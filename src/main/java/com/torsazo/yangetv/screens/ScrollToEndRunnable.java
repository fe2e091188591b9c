/*
 * Positions the list by subtracting the per-page content limit from the adapter's row count; e.g.
 * 40 rows with a limit of 20 selects row 20.
 */
package com.torsazo.yangetv.screens;

class ScrollToEndRunnable implements Runnable {
	final SubChannelFragment fragment;

	ScrollToEndRunnable(final SubChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// jump to the first item of the most recently loaded page
		this.fragment.listView.setSelection(this.fragment.adapter
				.getCount() - this.fragment.contentLimit);
	}
}
