/*
 * Shows a screen that sends the user on to MainActivity, or, if the package checked by
 * appInstalledOrNot is missing, opens that package's store page. Each onResume checks the install
 * again and changes the buttons to match, so coming back from the store after installing turns the
 * get button into "next" and hides skip. Both ways into MainActivity from onClick pass along any
 * contact_joined and contact_error arguments and then finish the host activity. The Lottie
 * animation plays while the fragment is resumed and pauses in onPause.
 */
package com.mivelio.wory.ui.login.healthkit

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity

import timber.log.Timber

class HealthKitScreen: BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_health_kit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onClick(v: View) {
        // The clicked view is matched by looking up each button again in the current view, so
        // these ids must match the ones registered in setClickListeners.
        if (v == view?.findViewById<TextView>(R.id.b_health_kit_get)) {
            // The install check runs again at click time and is not taken from the last onResume,
            // so the choice reflects the device state when the button is tapped.
            if (appInstalledOrNot())
            {
                val i = Intent(requireContext(), MainActivity::class.java)
                // requireArguments throws if the fragment has no arguments. Like the skip path,
                // this path forwards both contact_joined and contact_error.
                if (requireArguments().containsKey("contact_joined")) {
                    i.putExtra(
                        "contact_joined", requireArguments()
                            .getParcelable<UserModel>("contact_joined")
                    )
                }
                if (requireArguments().containsKey("contact_error")) i.putExtra("contact_error",
                    requireArguments().getString("contact_error"))
                startActivity(i)
                // Finishing the host activity means Back from MainActivity does not return to this
                // screen.
                requireActivity().finish()
            } else {
                // The store URL names the same package id that appInstalledOrNot looks for.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness")
                startActivity(intent)
            }
        }
        else if (v == view?.findViewById<TextView>(R.id.b_health_kit_skip))
        {
            val i = Intent(requireContext(), MainActivity::class.java)
            // Unlike the get path, this reads the nullable arguments, so a fragment with no
            // arguments still opens MainActivity, just without extras.
            val bundle = arguments
            if (bundle != null && bundle.containsKey("contact_joined")) {
                i.putExtra(
                    "contact_joined",
                    bundle.getParcelable<UserModel>("contact_joined")
                )
            }
            if (bundle != null && bundle.containsKey("contact_error")) i.putExtra("contact_error",
                bundle.getString("contact_error"))
            startActivity(i)
            requireActivity().finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A grant needs all three: the matching request code, a non-empty result array (it is
        // empty when the request is cancelled), and the first entry granted. Any other case,
        // including other request codes, logs HK_not_granted.
        if (requestCode == REQUEST_RECOGNITION_PERMISSION_REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            logEvent("HK_granted")
            // This path starts MainActivity without the contact extras that onClick passes along.
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finish()
        }else{
            logEvent("HK_not_granted")
        }
    }

    override fun initView() {
        setClickListeners()
    }

    private fun setClickListeners()
    {
        // The !! assertions rely on initView being called from onViewCreated, after the view
        // exists.
        view?.findViewById<TextView>(R.id.b_health_kit_get)!!.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.b_health_kit_skip)!!.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<LottieAnimationView>(R.id.lav_health_kit)?.playAnimation()
        if (appInstalledOrNot()){
            // When the package is installed, the get button becomes the only way forward.
            view?.findViewById<TextView>(R.id.b_health_kit_get)?.text = getString(R.string.next)
            view?.findViewById<TextView>(R.id.b_health_kit_skip)?.visibility = View.GONE
        }else{
            // When the package is missing, the skip button is restyled as a white secondary button
            // next to the visible get button.
            view?.findViewById<TextView>(R.id.b_health_kit_get)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.b_health_kit_skip)?.text = getString(R.string.skip)
            view?.findViewById<TextView>(R.id.b_health_kit_skip)?.background = ContextCompat.getDrawable(requireContext(), R.drawable.number_input_background)
            view?.findViewById<TextView>(R.id.b_health_kit_skip)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
            view?.findViewById<TextView>(R.id.b_health_kit_skip)?.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<LottieAnimationView>(R.id.lav_health_kit)?.pauseAnimation()
    }

    // Checks whether the Google Fit app is installed
    private fun appInstalledOrNot(): Boolean {
        val packageManager = requireContext().packageManager
        return try {
            // Only whether this call throws matters. The flag and the returned info are not used,
            // and NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo("com.google.android.apps.fitness", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e.toString())
            false
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            // An enter transition loads the given animation resource directly, and 0 means no
            // animation. Exit transitions are left to the base class.
            return if (nextAnim != 0) AnimationUtils.loadAnimation(requireContext(), nextAnim) else null
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    private companion object {
        @Deprecated("Deprecated in Java")
        private const val REQUEST_RECOGNITION_PERMISSION_REQUEST = 1001
    }
}
