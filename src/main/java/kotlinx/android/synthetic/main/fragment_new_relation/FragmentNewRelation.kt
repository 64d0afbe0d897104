// The view accessors that Kotlin Android Extensions generated for the layout fragment_new_relation.
package kotlinx.android.synthetic.main.fragment_new_relation

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivelio.wory.R

/**
 * Each read goes through requireView(), so it throws IllegalStateException while the fragment has
 * no view, and it runs findViewById again every time.
 */
val Fragment.friendsList: RecyclerView get() = requireView().findViewById(R.id.friendsList)

val Fragment.friendsListConnect: Button get() = requireView().findViewById(R.id.friendsListConnect)

val Fragment.friendsListManagePartners: TextView get() = requireView().findViewById(R.id.friendsListManagePartners)

/**
 * The SwipeRefreshLayout is only returned here; setting its refresh listener and clearing its
 * refreshing state is left to the caller.
 */
val Fragment.friendsListSwipeToRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.friendsListSwipeToRefresh)

/**
 * The accessor name matches its layout id exactly, so it has to be used as written.
 */
val Fragment.friendListConnectContainer: ConstraintLayout get() = requireView().findViewById(R.id.friendListConnectContainer)
