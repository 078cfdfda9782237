package mobi.zendanix.integrate.widget.loading;

/**
 * Met by overlays whose show and hide come from ToggleLayout.
 */
public interface Showable {
	/**
	 * show the showable widget
	 */
	abstract void show();
	
	/**
	 * hide the showable widget
	 */
	abstract void hide();
}
