/*
 * The constructor sums the memory of every listed app once, shows that sum in the activity and
 * keeps it. getView then sizes each row's bar as that app's percentage of the sum, so the rows
 * reflect the list as it was at construction.
 */
package app.battery.util;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivanix.kuaiya.battermanager.activity.CpuCoolingActivity;
import com.brivanix.kuaiya.battermanager.bean.ProcessInfo;
import com.tools.doc.battery.R;

import java.util.List;

/**
 * The CPU cooler's list of running apps: icon, name, memory and a bar of each app's share of the
 * listed memory. It also writes the listed total into the activity's data size label.
 */
public class ProcessAdapter extends BaseAdapter {

    private final List<ProcessInfo> processes;
    /**
     * Sum of getMemSize over the list at construction; it is 0 for a null or empty list.
     */
    private long totalMemory;

    public ProcessAdapter(List<ProcessInfo> processes, CpuCoolingActivity activity, ListView listView) {
        this.processes = processes;
        if (processes != null) {
            for (ProcessInfo processInfo : processes) {
                totalMemory += processInfo.getMemSize();
            }
        }
        // The total is written even when it is 0, so an empty list shows a zero size.
        activity.tvCdlp2Datasize.setText(Formatter.formatFileSize(activity, totalMemory));
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter, and getItem and getView are only called for
        // positions below this count.
        return processes == null ? 0 : processes.size();
    }

    @Override
    public Object getItem(int position) {
        return processes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the ListView passes one; otherwise it inflates a new one
        // without attaching it to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_item_layout_white2, parent, false);
        // The bar is memSize * 100 / total in long integer division, cast only after dividing: 300
        // of 1200 bytes gives 25. A zero total gives 0 instead of a division by zero.
        ProcessInfo processInfo = processes.get(position);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(processInfo.getAppIcon());
        ((TextView) view.findViewById(R.id.app_name)).setText(processInfo.getAppName());
        ((TextView) view.findViewById(R.id.battery_value)).setText(Formatter.formatFileSize(parent.getContext(), processInfo.getMemSize()));
        ((ProgressBar) view.findViewById(R.id.progressbar)).setProgress(totalMemory > 0 ? (int) (processInfo.getMemSize() * 100 / totalMemory) : 0);
        // Rows here never have a stop button, so it is hidden on every bind, recycled rows
        // included.
        view.findViewById(R.id.stop_btn).setVisibility(View.GONE);
        return view;
    }
}
