// Stand-in for the android-wheel library's (kankan.wheel) WheelViewAdapter, which no registry serves:
// what a WheelView shows.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {

	int getItemsCount();

	CharSequence getItemText(int index);

	/** Text size in sp. */
	int getTextSize();
}
