package mobi.zendanix.integrate.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TextColorAdapter extends ArrayAdapter<String>
{
    Activity activity;

    int resourceId;

    List objects;

    public TextColorAdapter(Activity activity, int resourceId, List objects)
    {
        super(activity, resourceId, objects);
        this.activity = activity;
        this.resourceId = resourceId;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is ignored. The layout must contain
        // android.R.id.text1, which shows the item in black.
        View view = activity.getLayoutInflater().inflate(resourceId, parent, false);
        TextView tv = view.findViewById(android.R.id.text1);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText(getItem(position));
        return view;
    }
}
