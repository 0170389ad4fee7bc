/*
 * Wraps a shared database helper holding user-defined Advance_Mode_data records in battery.db,
 * listed after four built-in modes from MainApplication. getInstance must run first, because it
 * creates the static helper that every instance method uses.
 */
package app.battery.util;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.bean.data.Advance_Mode_data;
import com.brivanix.kuaiya.battermanager.common.MainApplication;
import com.brivanix.kuaiya.battermanager.xutils.exception.DbException;

import java.util.ArrayList;

public class ModeDatabase {

    private static DatabaseHelper sDb = null;
    private static volatile ModeDatabase sInstance = null;

    /**
     * The helper is created on first use with schema version 2. The context is read only at that
     * point, so later calls may pass any context.
     */
    public static ModeDatabase getInstance(Context context) {
        if (null == sInstance) {
            synchronized (String.class) {
                if (null == sDb) {
                    DatabaseHelper.Config daoConfig = new DatabaseHelper.Config(context);
                    daoConfig.setDbName("battery.db");
                    daoConfig.setDbVersion(2);
                    sDb = DatabaseHelper.create(daoConfig);
                }
            }
            sDb.setDebug(false);
            // Assigned after the helper, so a caller that finds the instance also finds the
            // helper.
            sInstance = new ModeDatabase();
        }

        return sInstance;
    }

    /**
     * Searches the built-in and stored modes in list order and returns the first one whose id
     * matches, so a built-in mode wins over a stored one with the same id. With no match, it
     * returns MainApplication.getProlongMode().
     */
    public Advance_Mode_data findModeById(int id){
        ArrayList<Advance_Mode_data> arrayList = getAllModes();
        Advance_Mode_data mode = MainApplication.getProlongMode();
        for(int index = 0; null != arrayList && index < arrayList.size(); index++){
            Advance_Mode_data modeItem = arrayList.get(index);
            if(modeItem.getId() == id){
                mode = modeItem;
                break;
            }
        }

        return mode;
    }

    /**
     * Counts stored records only, not the four built-ins. A database error gives 0.
     */
    public long count() {
        try {
            return sDb.count(Advance_Mode_data.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public ArrayList<Advance_Mode_data> getAllModes() {
        ArrayList<Advance_Mode_data> arrayList = new ArrayList<Advance_Mode_data>();

        // The four built-ins always come first, in this order, followed by the stored records. On
        // a database error the list still holds the four built-ins.
        arrayList.add(MainApplication.getProlongModeAlt());
        arrayList.add(MainApplication.getGeneralMode());
        arrayList.add(MainApplication.getSleepMode());
        arrayList.add(MainApplication.getDefaultMode());

        try {
            if (sDb.findAll(Advance_Mode_data.class) != null) {
                arrayList.addAll(sDb.findAll(Advance_Mode_data.class));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * A DbException is printed and turned into false rather than thrown, and deleteMode below does
     * the same.
     */
    public boolean saveMode(Advance_Mode_data mode) {
        try {
            sDb.save(mode);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean deleteMode(Advance_Mode_data mode) {
        try {
            sDb.delete(mode);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }
}
