/*
 * Binds a list of network label strings to RecyclerView rows, one TextView per row. The adapter
 * keeps the caller's own ArrayList, so whatever the caller puts in it appears the next time rows
 * are bound. The context must implement MyInterface, and tapping any row's text calls that
 * context's dialogView, whichever row it is.
 */
package com.evrivik.wifihacker.fun.prank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomAdapter extends RecyclerView.Adapter <MyCustomAdapter.ViewHolder>{

    private ArrayList<String> wifinetwork;
    Context sContext;

    private MyInterface myInterface;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textView_wifiname;



        public ViewHolder(View v) {
            super(v);
             textView_wifiname=v.findViewById(R.id.textView_wifiname);
        }
    }

    /**
     * Fails at construction, rethrowing ClassCastException with a plain message, when the context
     * is not a MyInterface. Later taps can then rely on myInterface being set.
     */
    public MyCustomAdapter(Context context, ArrayList<String> wifinetworks) {
        wifinetwork=wifinetworks;
        sContext = context;

        try {
            myInterface = (MyInterface) context;
        }catch (ClassCastException e){
            throw new ClassCastException("Activity must implement MyInterface.");
        }

    }

    @Override
    public MyCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wifi_names, parent, false);

        ViewHolder vh = new ViewHolder(v);


        // The listener is set once per holder, when the holder is created, and not per bind. So it
        // carries no row position and every row triggers the same call.
        vh.textView_wifiname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    myInterface.dialogView();

                }catch (ClassCastException e){
                    e.printStackTrace();
                }
            }
        });
        // Stores the holder on its own TextView so the holder can be found from the view.
        vh.textView_wifiname.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // Indexes straight into the shared list, so the list must still hold at least
            // getItemCount() entries when binding happens.
            holder.textView_wifiname.setText(wifinetwork.get(position));
                }

    @Override
    public int getItemCount() {return wifinetwork.size();
    }
}
