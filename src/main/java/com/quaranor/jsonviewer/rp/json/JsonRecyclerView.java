/*
 * Parses JSON text with org.json into a tree of Node objects and flattens the visible part into
 * rows for its own adapter. topNodes holds the root's members, and each Node builds its own
 * children when it is constructed. rows lists the shown nodes in order: each node, then its
 * visible descendants if it is expanded. Every change to the tree or to expansion ends in refresh,
 * which rebuilds rows and notifies the adapter. Tapping an object or array row flips its flag and
 * refreshes in the same way.
 */
package com.quaranor.jsonviewer.rp.json;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a JSON object or array as a tree, one row per key and value. Objects and arrays are nodes
 * whose children show, indented, while the node is expanded; a tap on a node's row toggles it.
 */
public class JsonRecyclerView extends RecyclerView {
    /**
     * Holds the members of the root container; the root itself gets no row.
     */
    private final List<Node> topNodes = new ArrayList<>();
    /**
     * The flattened rows the adapter shows, rebuilt from topNodes on every refresh.
     */
    private final List<Node> rows = new ArrayList<>();

    public JsonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new RowAdapter());
    }

    /**
     * Binds the text as a collapsed tree. Text that is not a JSON object or array binds no rows.
     */
    public void bindJson(String json) {
        // Clearing first means text that fails to parse leaves an empty view, not the previous
        // tree.
        topNodes.clear();
        try {
            // nextValue reads only the first value. A bare number or string parses but binds no
            // rows.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                // The root's members sit at depth 0, and all nodes start collapsed because
                // expanded defaults to false.
                addChildren(topNodes, value, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refresh();
    }

    public void expandAll() {
        setExpanded(topNodes, true);
        refresh();
    }

    public void collapseAll() {
        setExpanded(topNodes, false);
        refresh();
    }

    /**
     * Values that are not containers add nothing, which leaves leaves without children. Object
     * members are labelled by their quoted key and array items by index, so [true,null] gives rows
     * labelled 0 and 1.
     */
    private static void addChildren(List<Node> nodes, Object container, int depth) {
        if (container instanceof JSONObject) {
            JSONObject object = (JSONObject) container;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt does not throw for a key the iterator returned. A JSON null comes back as
                // JSONObject.NULL, which text() shows as null.
                nodes.add(new Node("\"" + key + "\"", object.opt(key), depth));
            }
        } else if (container instanceof JSONArray) {
            JSONArray array = (JSONArray) container;
            for (int i = 0; i < array.length(); i++) {
                nodes.add(new Node(String.valueOf(i), array.opt(i), depth));
            }
        }
    }

    /**
     * Recurses through all descendants, including collapsed ones, so expanding a node later shows
     * its subtree in the same state.
     */
    private static void setExpanded(List<Node> nodes, boolean expanded) {
        for (Node node : nodes) {
            node.expanded = expanded;
            setExpanded(node.children, expanded);
        }
    }

    private void refresh() {
        rows.clear();
        addVisible(topNodes);
        // Uses a full notify because expanding or collapsing can add or remove rows anywhere in
        // the list.
        getAdapter().notifyDataSetChanged();
    }

    private void addVisible(List<Node> nodes) {
        for (Node node : nodes) {
            rows.add(node);
            // A collapsed node hides its whole subtree, whatever the flags of the nodes below it.
            if (node.expanded) {
                addVisible(node.children);
            }
        }
    }

    private static class Node {
        final String key;
        final Object value;
        final int depth;
        final List<Node> children = new ArrayList<>();
        boolean expanded;

        Node(String key, Object value, int depth) {
            this.key = key;
            this.value = value;
            this.depth = depth;
            // Building children here means the whole tree exists once bindJson returns, so
            // expanding never parses again; depth grows by one per level.
            addChildren(children, value, depth + 1);
        }

        boolean isNode() {
            return value instanceof JSONObject || value instanceof JSONArray;
        }

        String text() {
            if (value instanceof JSONObject) {
                // The prefix shows the toggle state and the braces hold the child count; an
                // expanded object with two keys reads - "a": {2}.
                return (expanded ? "- " : "+ ") + key + ": {" + children.size() + "}";
            }
            if (value instanceof JSONArray) {
                return (expanded ? "- " : "+ ") + key + ": [" + children.size() + "]";
            }
            // Strings are quoted again for display; numbers, booleans and null print their own
            // text.
            String shown = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
            return key + ": " + shown;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Node node = rows.get(position);
            TextView row = (TextView) holder.itemView;
            // The step is 16dp in pixels. At density 2.0 it is 32, so a depth-1 row gets 32 × 2 =
            // 64 px of left padding.
            int step = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(step * (node.depth + 1), step / 2, step, step / 2);
            row.setText(node.text());
            // Leaf rows clear the listener, so a recycled view that used to show a node row cannot
            // toggle that stale node.
            row.setOnClickListener(node.isNode() ? v -> {
                node.expanded = !node.expanded;
                refresh();
            } : null);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
