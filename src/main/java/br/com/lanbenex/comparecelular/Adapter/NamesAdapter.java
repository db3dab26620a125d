/*
 * Feeds name suggestions to a list from a list of Names, filtering by case-insensitive substring
 * match. The constructor snapshots the starting items into tempItems, which stays fixed and is the
 * filter's source on every run. items is the same list the ArrayAdapter shows, so publishResults
 * replaces its contents through clear and add, and getView then reads the matches from it.
 */
package br.com.lanbenex.comparecelular.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import br.com.lanbenex.comparecelular.Model.Names;
import br.com.lanbenex.comparecelular.R;

import java.util.ArrayList;
import java.util.List;

public class NamesAdapter extends ArrayAdapter<Names> {
    Context context;
    int resource, textViewResourceId;
    List<Names> items, tempItems, suggestions;

    public NamesAdapter(Context context, int resource, int textViewResourceId, List<Names> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<>(items); // copy used as the filter's source, since clear() empties items
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflates autocomplete_item, not the resource given to the constructor; a
            // recycled view is reused as is.
            view = inflater.inflate(R.layout.autocomplete_item, parent, false);
        }
        Names names = items.get(position);
        if (names != null) {
            TextView lblName = view.findViewById(R.id.lbl_name);
            if (lblName != null)
                lblName.setText(names.name);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Returned by getFilter, so one instance serves every filtering request.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Turns a chosen suggestion back into its name text.
            return ((Names) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowered before matching, so "gal" matches "Galaxy A10"; each run
            // builds a new suggestions list.
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (Names names : tempItems) {
                    if (names.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(names);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Names> filterList = (ArrayList<Names>) results.values;
            // When nothing matches, the shown list is left as it was and keeps the previous
            // matches.
            if (results != null && results.count > 0) {
                clear();
                for (Names names : filterList) {
                    add(names);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
