/*
 * First onboarding page. Once the fragment is resumed, it logs the onboarding_1 event and wires
 * its button to navigate to the second onboarding screen.
 */
package com.mivelio.wory.ui.login.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.mivelio.wory.R
import com.mivelio.wory.logEvent

import timber.log.Timber

class OnboardingFirstScreenFragment : Fragment(){

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.onboarding_first_screen, container, false)
  }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // The block is launched once per view creation, so the event is logged and the listener set
      // once for each view, not on every resume.
      lifecycleScope.launchWhenResumed {
        initView()
      }
  }

  private fun initView() {
    setOnClickListener()
    logAmplitudeEvent()

  }

  private fun logAmplitudeEvent() {
    logEvent("onboarding_1")

  }


  private fun setOnClickListener() {
    requireView().findViewById<TextView>(R.id.firstOnBoardingScreenGotIt).setOnClickListener {
      try {
        // Navigation throws IllegalArgumentException when the action is not valid from the current
        // destination, such as a second tap after navigating away. Here it is logged instead of
        // crashing.
        findNavController().navigate(OnboardingFirstScreenFragmentDirections
          .actionOnboardingFristScreenFragmentToOnboardingSecondScreenFragment()
        )
      } catch (e: IllegalArgumentException) {
        Timber.e(e.toString())
      }
  }

    }



}
