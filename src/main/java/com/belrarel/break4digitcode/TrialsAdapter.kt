/*
 * Binds a fixed list of Trial records to RecyclerView rows. Each row is inflated from
 * trial_item_view and shows the guess and its two counts as text, using the views cached in
 * TrialViewHolder.
 */
package com.belrarel.break4digitcode

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TrialsAdapter(private val list: List<Trial>): RecyclerView.Adapter<TrialsAdapter.TrialViewHolder>(){

    private val TAG = "TrialsAdapter"

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrialViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.trial_item_view, parent, false)
        return TrialViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrialViewHolder, position: Int) {
        val trial = list[position]

        Log.d(TAG,"onBindViewHolder: position $position")

        // Numbers below 1000 get one leading zero, so 123 is shown as "0123".
        if (trial.num < 1000) holder.tvNumber.text = "0" + trial.num
        else holder.tvNumber.text = trial.num.toString()

        // A nonzero in_pos is shown with "+" and a nonzero right_val with "-", so 2 and 1 appear
        // as "+2" and "-1". Zero is shown as plain "0".
        if (trial.in_pos == 0) holder.tvInPos.text = "0"
        else holder.tvInPos.text = "+" + trial.in_pos

        if (trial.right_val == 0) holder.tvRightVal.text = "0"
        else holder.tvRightVal.text = "-" + trial.right_val


    }


    /**
     * Looks up the three text views once per inflated row, so rebinding reuses them.
     */
    class TrialViewHolder(view: View): RecyclerView.ViewHolder(view){
        val tvNumber: TextView = view.findViewById(R.id.trial_number)
        val tvInPos: TextView = view.findViewById(R.id.trial_res_in_pos)
        val tvRightVal: TextView = view.findViewById(R.id.trial_res_right_val)
    }
}
