/*
 * Builds one list row in code: a horizontal row sized for an AbsListView holds a bordered
 * container with a title that fills the free width and a fixed-size icon. The two images come from
 * AssetDrawables by name, and the click listener given to the constructor is attached only to the
 * icon, not to the row. titleView and iconView are public so the code that owns the list sets
 * their content for each row.
 */
package mobi.zendanix.integrate.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;

public class ItemViewHolder extends LinearLayout {
    public TextView titleView;
    public ImageView iconView;

    private OnClickListener clickListener;

    public ItemViewHolder(Context context,OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;

        buildLayout();
    }
    /**
     * setBackground(Drawable) on the container needs API level 16.
     */
    @TargetApi(16)
    private void buildLayout() {
        // Base spacing of 10dp converted to pixels; the container's side margins are twice this,
        // 20dp, and the title's top and bottom padding is this, 10dp.
        int padding = DensityUtil.dpToPx(getContext(), 10);

        // AbsListView.LayoutParams is used because the row itself is placed in a list, while its
        // children use LinearLayout params.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout container = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(padding * 2, 0, padding * 2, 0);
        container.setBackground(AssetDrawables.loadSdkDrawable("line.png"));
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        {
            titleView = new TextView(getContext());
            // Width 0 with weight 1 makes the title take all width the icon leaves over, so a long
            // title is cut to one line instead of pushing the icon out.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            titleView.setLayoutParams(titleParams);
            titleView.setPadding(0, padding, 0, padding);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setSingleLine();
            container.addView(titleView);

            iconView = new ImageView(getContext());

            // The icon is fixed at 50dp square with a 10dp gap before it.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(getContext(), 50), DensityUtil.dpToPx(getContext(), 50));
            iconParams.setMargins(DensityUtil.dpToPx(getContext(), 10),0,0,0);
            iconView.setLayoutParams(iconParams);
            iconView.setImageDrawable(AssetDrawables.loadSdkDrawable("X.png"));
            // Only the icon receives the click listener, so a tap elsewhere on the row does not
            // call it.
            iconView.setOnClickListener(clickListener);
            container.addView(iconView);
        }
        addView(container);
    }
}
