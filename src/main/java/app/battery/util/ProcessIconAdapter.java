/*
 * Grid adapter that shows the icon of each ProcessInfo in a list handed over by setProcesses,
 * building on AnimatedAdapter. Adding an item goes through the superclass and also appends it to
 * the local list. Removing an item only touches the local list. getView fills the cell and then
 * lets the superclass run on the same position.
 */
package app.battery.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.tools.doc.battery.R;
import com.tundem.widget.gridview.adapter.AnimatedAdapter;

import java.util.List;

public class ProcessIconAdapter extends AnimatedAdapter {

    List<ProcessInfo> processes;
    private Context context;

    int visibleCount = 6;

    @Override
    public void removeItem(int position) {
        try {
            // A bad position or a null list raises an exception that is caught and printed, and
            // the list is left unchanged.
            processes.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addItem(Object item, boolean softAdd) {
        super.addItem(item, softAdd);
        // This runs after super.addItem has already run. It needs a mutable list from
        // setProcesses, and it throws ClassCastException if item is not a ProcessInfo.
        this.processes.add((ProcessInfo) item);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid can be attached before setProcesses is
        // called.
        return processes != null ? processes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return processes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setProcesses(List<ProcessInfo> processes) {
        // The caller's list is kept by reference, so later changes to it show up in the grid at
        // the next layout.
        this.processes = processes;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        // A recycled cell is reused as is, and only its icon is replaced below.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.simple_iamgeview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.simple_iv);
        imageView.setImageDrawable(this.processes.get(position).getAppIcon());

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            Log.d("imageView", layoutParams.width + " " + layoutParams.height);
        } else {
            Log.d("imageView", "null");
        }
        // The view that super.getView returns is discarded; the call is made only for its side
        // effects, and the cell built here is returned.
        super.getView(position, convertView, parent);
        return view;
    }
}
