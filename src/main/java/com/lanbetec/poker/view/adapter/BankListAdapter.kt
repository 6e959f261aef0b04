/*
 * Shows bank accounts as rows holding the bank name, the account number and a radio button that is
 * checked for the default account. setItems swaps in the whole list and redraws every row. A tap
 * on a row or on its radio reports that account's id to the StringValueListener.
 */
package com.lanbetec.poker.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.poker.R
import com.lanbetec.poker.interfaces.StringValueListener
import com.lanbetec.poker.model.BankListResponse

/**
 * Lists the added bank accounts, the default one checked; picking a row hands its id to the
 * listener.
 */
class BankListAdapter(private val listener: StringValueListener, private val context: Context) :
    RecyclerView.Adapter<BankListAdapter.ViewHolder>() {

    private var items: List<BankListResponse> = emptyList()

    fun setItems(list: List<BankListResponse>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bank = items[position]
        holder.tvBankName.text = bank.bankName
        holder.tvAccountNumber.text = bank.accountNumber
        holder.rbDefault.isChecked = bank.isDefault
        // One listener serves both the row and its radio, so either tap reports the same id, and
        // an account with a null id ignores taps. Listeners are set again on each bind, because a
        // recycled holder would otherwise keep the previous account's click.
        val pick = View.OnClickListener { bank.id?.let { listener.onValue(it) } }
        holder.itemView.setOnClickListener(pick)
        holder.rbDefault.setOnClickListener(pick)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvBankName: TextView = view.findViewById(R.id.tvBankName)
        val tvAccountNumber: TextView = view.findViewById(R.id.tvAccountNumber)
        val rbDefault: RadioButton = view.findViewById(R.id.rbDefault)
    }
}
