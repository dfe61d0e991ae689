/*
 * Binds a list of alarm records to list-view rows, each showing the alarm's name, a label for its
 * alert type, its coordinates, an on/off icon and a marker-type icon. getView builds or recycles a
 * row, reusing the ViewHolder stored in a recycled row's tag when there is one. Taps on the delete
 * icon and the on/off icon report the row position to two listener objects that the host sets
 * through the setter methods. The list passed to the constructor is kept by reference, not copied.
 */
package CustomListView;

import Model.MyAlarmModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ralsalia.buswaking.R;

import util.MarkerType;

public class CustomListMyAlarmListView extends BaseAdapter {

    Context context;
    /**
     * Holds the holder of the row most recently bound; getView and createViewHolder both overwrite
     * it, so it only means something during a single getView call.
     */
    ViewHolder holder;

    ArrayList<MyAlarmModel> myalarmlist = new ArrayList<MyAlarmModel>();

    LayoutInflater mInLayout;

    OnSetAlarm onSetAlarm;
    OnClickAlarm onClickAlarm;

    public CustomListMyAlarmListView(ArrayList<MyAlarmModel> myalarmlist,Context context) {

        this.context = context;
        this.myalarmlist = myalarmlist;
    }

    @Override
    public int getCount() {
        return myalarmlist.size();
    }

    @Override
    public Object getItem(int position) {
        return myalarmlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        String alarmtype;

        mInLayout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated when there is no view to recycle, or when a recycled view
        // carries no ViewHolder tag; otherwise the tagged holder spares six findViewById lookups.
        if(convertView==null){
            convertView = mInLayout.inflate(R.layout.listview_myalarm,null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);

        }else {

            holder = (ViewHolder)convertView.getTag();
            if(holder == null){

                convertView = mInLayout.inflate(R.layout.listview_myalarm,null);
                holder = createViewHolder(convertView);
                convertView.setTag(holder);

            }

        }

        // Alert type codes: 1 gives the sound label, 2 vibrate, 3 sound and vibrate; any other
        // value, such as 0, falls back to the sound label.
        if(myalarmlist.get(position).getAlarmtype()==1){
            alarmtype = context.getString(R.string.sound);
        }else if(myalarmlist.get(position).getAlarmtype()==2){
            alarmtype = context.getString(R.string.vibrate);
        }else if(myalarmlist.get(position).getAlarmtype()==3){
            alarmtype = context.getString(R.string.soundandvibrate);
        }else{
            alarmtype = context.getString(R.string.sound);
        }

        holder.listma_alarmname.setText(myalarmlist.get(position).getName());
        holder.listma_alarmtype.setText(alarmtype);
        // The doubles are joined with default Java formatting, so lat 13.7563 and lng 100.5018
        // show as "13.7563 , 100.5018".
        holder.listma_location.setText(myalarmlist.get(position).getLat() + " , " + myalarmlist.get(position).getLng());

        // The else-if test is the complement of the first, so exactly one icon is set on every
        // bind, replacing whatever a recycled row last showed.
        if(myalarmlist.get(position).isStatus()){
            holder.listma_settingalarmicon.setImageResource(R.drawable.icn_alarm_on);
        }else if(!myalarmlist.get(position).isStatus()){
            holder.listma_settingalarmicon.setImageResource(R.drawable.icn_alarm_off);
        }

        // setOnClickListener replaces the listener from any earlier bind of this recycled row, so
        // the captured final position always matches the current item; setOnClickAlarmListener
        // must have been called before a tap arrives.
        holder.listma_alarmdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickAlarm.onClickalarm(position);

            }
        });

        holder.listma_settingalarmicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the alarm's current status, not a new one, leaving the toggle decision to
                // the listener; setOnSetAlarmListener must be set before a tap.
                onSetAlarm.onSetalarm(position, myalarmlist.get(position).isStatus());

            }
        });

        holder.listma_alarmmarkertype.setImageResource(new MarkerType().markerTypeResourceCircle(myalarmlist.get(position).getMarkertype()));

        return convertView;

    }

    /**
     * Looks up the six child views of an inflated listview_myalarm row once, so that recycled rows
     * can reuse them through the view tag.
     */
    private ViewHolder createViewHolder(View convertView){
        holder = new ViewHolder();

        holder.listma_alarmname         = (TextView) convertView.findViewById(R.id.listma_alarmname);
        holder.listma_alarmtype         = (TextView) convertView.findViewById(R.id.listma_alarmtype);
        holder.listma_location          = (TextView) convertView.findViewById(R.id.listma_location);
        holder.listma_alarmdelete       = (ImageView) convertView.findViewById(R.id.listma_alarmdelete);
        holder.listma_settingalarmicon  = (ImageView) convertView.findViewById(R.id.listma_settingalarmicon);
        holder.listma_alarmmarkertype   = (ImageView) convertView.findViewById(R.id.listma_alarmmarkertype);

        return holder;

    }

    public class ViewHolder{

        public TextView listma_alarmname;
        public TextView listma_alarmtype;
        public TextView listma_location;

        public ImageView listma_alarmdelete;
        public ImageView listma_alarmmarkertype;

        public ImageView listma_settingalarmicon;

    }

    public void setOnClickAlarmListener(OnClickAlarm onClickAlarm){
        this.onClickAlarm = onClickAlarm;
    }

    public void setOnSetAlarmListener(OnSetAlarm onSetAlarm){
        this.onSetAlarm = onSetAlarm;
    }

    public interface OnClickAlarm{
        public void onClickalarm(int position);
    }

    public interface OnSetAlarm{
        public void onSetalarm(int position,boolean is_set);
    }

}
