/*
 * Shows a panel of ten marker-category icons and a close button, and reports the user's choice to
 * the host. Each of the three constructors inflates the layout into this LinearLayout and wires
 * all ten icons to this view's shared onClick. That handler turns the tapped icon into an integer
 * marker type through MarkerType and passes it to the onChooseType listener. The close button
 * calls a separate close listener, and the host must set both listeners before the panel takes
 * taps.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ralsalia.buswaking.R;

import util.MarkerType;

public class CustomChoosePin extends LinearLayout implements View.OnClickListener{

    Context context;

    ImageView marker_bank;
    ImageView marker_bus;
    ImageView marker_department;
    ImageView marker_education;
    ImageView marker_gas;
    ImageView marker_govenment;
    ImageView marker_hospital;
    ImageView marker_hotel;
    ImageView marker_travel;
    ImageView marker_other;

    ImageView btn_close;

    LinearLayout linear_root;

    MarkerType markerType;

    onChooseType onChooseType;
    onCloseCustomChoosePin onCloseCustomChoosePin;

    public CustomChoosePin(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CustomChoosePin(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CustomChoosePin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public void init(Context context){

        // Inflating with this view as the root attaches the layout's views as its children, which
        // is why the findViewById calls below find them on this view.
        inflate(getContext(), R.layout.customview_choosepin,this);

        marker_bank        = (ImageView) findViewById(R.id.marker_bank);
        marker_bus         = (ImageView) findViewById(R.id.marker_bus);
        marker_department  = (ImageView) findViewById(R.id.marker_department);
        marker_education   = (ImageView) findViewById(R.id.marker_education);
        marker_gas         = (ImageView) findViewById(R.id.marker_gas);
        marker_govenment   = (ImageView) findViewById(R.id.marker_govenment);
        marker_hospital    = (ImageView) findViewById(R.id.marker_hospital);
        marker_hotel       = (ImageView) findViewById(R.id.marker_hotel);
        marker_travel      = (ImageView) findViewById(R.id.marker_travel);
        marker_other       = (ImageView) findViewById(R.id.marker_other);

        btn_close    = (ImageView) findViewById(R.id.btn_close);

        linear_root = (LinearLayout) findViewById(R.id.linear_root);

        markerType = new MarkerType();

        // All ten icons share one handler, so MarkerType tells them apart from the tapped view
        // itself instead of each icon having its own listener.
        marker_bank.setOnClickListener(this);
        marker_bus.setOnClickListener(this);
        marker_department.setOnClickListener(this);
        marker_education.setOnClickListener(this);
        marker_gas.setOnClickListener(this);
        marker_govenment.setOnClickListener(this);
        marker_hospital.setOnClickListener(this);
        marker_hotel.setOnClickListener(this);
        marker_travel.setOnClickListener(this);
        marker_other.setOnClickListener(this);

        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseCustomChoosePin.onCloseCustomChoosePin();
            }
        });

        // Registering a listener makes the root clickable, so taps on empty panel space stop here
        // and never reach the views behind the panel.
        linear_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks on the panel itself
            }
        });

    }

    @Override
    public void onClick(View v) {

        onChooseType.onChooseType(markerType.convertMarkerChooseTypeToInt(v));

    }

    public void setOnChooseType(onChooseType onChooseType){
        this.onChooseType = onChooseType;
    }

    public interface onChooseType{
        public void onChooseType(int markertype);
    }

    public void setOnCloseCustomChoosePin(onCloseCustomChoosePin onCloseCustomChoosePin){
        this.onCloseCustomChoosePin = onCloseCustomChoosePin;
    }

    public interface onCloseCustomChoosePin{
        public void onCloseCustomChoosePin();
    }

}
