/*
 * Inflates the help layout into a binding when the fragment's view is created, wires its back
 * button to navigate to the menu, and drops the binding again when the view is destroyed.
 */
package com.belrarel.break4digitcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.belrarel.break4digitcode.databinding.FragmentHelpBinding

/**
 * The "how to play" screen: the rules, and a button back to the menu.
 */
class HelpFragment : Fragment() {

    private var _binding: FragmentHelpBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the attaching to the fragment manager, which adds the returned root
        // itself.
        _binding = FragmentHelpBinding.inflate(inflater, container, false)

        binding.btnBackToMenu.setOnClickListener {
            requireView().findNavController().navigate(HelpFragmentDirections.actionHelpFragmentToMenuFragment())
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment keeps no hold on them after its view is gone.
        _binding = null
    }
}
