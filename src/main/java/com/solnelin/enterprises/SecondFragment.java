/*
 * Inflates fragment_second, requires its button and text view to exist, and keeps the
 * NestedScrollView root and the button in a FragmentBinding. onCreateView fills the binding,
 * onViewCreated attaches an IndexedClickListener to its button, and onDestroyView clears it, so
 * the binding is valid only between those calls.
 */
package com.solnelin.enterprises;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import databinding.FragmentBinding;
import listeners.IndexedClickListener;
import views.ViewLookup;

public class SecondFragment extends Fragment {

    /**
     * Null before onCreateView returns and again after onDestroyView.
     */
    public FragmentBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // Remember which view is being looked up so a missing one can be reported by name
        int id = R.id.button_second;
        Button button = (Button) ViewLookup.findChildViewById(view, R.id.button_second);
        if (button != null) {
            id = R.id.textview_second;
            // The text view only has to exist; it is not stored in the binding.
            if (ViewLookup.findChildViewById(view, R.id.textview_second) != null) {
                NestedScrollView root = (NestedScrollView) view;
                binding = new FragmentBinding(root, button);
                return root;
            }
        }
        // Reached when a lookup fails; id then holds button_second if the button was missing,
        // otherwise textview_second.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Dereferences binding, which onCreateView sets and onDestroyView clears; running this
        // after onDestroyView throws NullPointerException.
        binding.button.setOnClickListener(new IndexedClickListener(4, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
