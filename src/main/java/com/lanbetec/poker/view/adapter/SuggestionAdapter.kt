/*
 * Shows suggested user names, one text row each. setSuggestions replaces the list and redraws all
 * rows, and a tap on a row passes that row's text to the TextListener.
 */
package com.lanbetec.poker.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.poker.R
import com.lanbetec.poker.interfaces.TextListener

/**
 * Lists suggested user names; tapping one hands its text to the listener.
 */
class SuggestionAdapter(private val listener: TextListener) :
    RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {

    private var suggestions: List<String> = emptyList()

    fun setSuggestions(list: List<String>) {
        suggestions = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false)
    )

    override fun getItemCount() = suggestions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val text = suggestions[position]
        holder.tvSuggestion.text = text
        // The text is captured at bind time, and the listener is set again on each bind, so a
        // recycled row reports its current suggestion.
        holder.itemView.setOnClickListener { listener.onText(text) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSuggestion: TextView = view.findViewById(R.id.tvSuggestion)
    }
}
