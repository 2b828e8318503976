/*
 * Shows one course's detail screen and drives its purchase flow. CourseViewModel is attached at
 * the end of onViewCreated and delivers the course through bindCourse. bindCourse fills in counts,
 * dates, prices and the description, starts a demo video in ExoPlayer, and asks the FAQ and
 * faculty view models for lists, which come back through showFaqs and showFaculty. Picking a plan
 * in onPricingPlanSelected leads to selectPricePlan, which opens an up-sell sheet, a
 * study-material offer or the payment sheet. The methods share courseModel, studyMaterialSelected,
 * paymentsBinding and exoPlayer. The player is paused in onPause and onStop, rebuilt in onResume
 * and released in onDestroyView.
 */
package app.course.detail

import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FacultyAdapter
import app.adapter.FaqAdapter
import app.adapter.PricingPlansAdapter
import app.adapter.UpSellAdapter
import app.binding.CouponViewHolder
import app.binding.CourseDetailBinding
import app.binding.PopupBinding
import app.binding.AddOnSheetBinding
import app.callback.CourseViewModel
import app.callback.FacultyViewModel
import app.callback.FaqViewModel
import app.course.view.CoursePurchaseView
import app.course.view.CourseDetailView
import app.course.view.PaymentSheetView
import app.course.view.PaymentView
import app.ui.BottomSheetUtils
import app.ui.PrefBoolUtils
import app.ui.PrefUtils
import app.ui.RecyclerUtils
import app.util.AppUtils
import app.util.DrawableUtils
import com.google.gson.Gson
import logging.Logger
import com.ajju.education.R
import com.tornevo.core.activity.CourseExploreActivity
import listener.PaymentListener
import com.tornevo.core.model.AppCategoryDataModel
import com.tornevo.core.model.CourseModel
import com.tornevo.core.model.CoursePricingPlansModel
import com.tornevo.core.model.CourseUpSellModel
import com.tornevo.core.model.DiscountModel
import com.tornevo.core.model.FAQDataModel
import com.tornevo.core.model.FacultyDataModel
import com.tornevo.core.model.PaymentDetailsModel
import com.tornevo.core.model.PurchaseNotificationModel
import com.tornevo.core.model.PurchaseType
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Collections

/**
 * The fragment implements every view and listener interface itself, so it is passed as the view to
 * attachView, loadFaqs and loadFaculty, and as the listener to the adapters.
 */
class CourseDetailFragment3 : BaseFragment(), CourseDetailView, PaymentView, PaymentSheetView,
    CoursePurchaseView, PricingPlansAdapter.Listener, UpSellAdapter.Listener {
    /**
     * This is lateinit and is only read in onPricingPlanSelected, so it must be assigned before
     * that callback runs.
     */
    lateinit var pricingPlansDialog: BottomSheetDialog
    private lateinit var videoCourseDetailFragment: CourseDetailFragment3
    /**
     * This stays null until bindCourse runs. Most purchase methods read it with !!, so they need
     * bindCourse to have run first.
     */
    var courseModel: CourseModel? = null
    private lateinit var courseViewModel: CourseViewModel
    private lateinit var faqViewModel: FaqViewModel
    private lateinit var facultyViewModel: FacultyViewModel
    private lateinit var faqAdapter: FaqAdapter
    private lateinit var facultyAdapter: FacultyAdapter
    lateinit var paymentsBinding: CouponViewHolder
    private var paymentsDialog: BottomSheetDialog? = null
    lateinit var upSellDialog: BottomSheetDialog
    private lateinit var upSellBinding: PopupBinding
    /**
     * Maps an up-sell id to that add-on's discount price string. selectPricePlan replaces it with
     * an empty map each time it builds the up-sell sheet.
     */
    lateinit var upSellSelectedItems: MutableMap<String?, String?>
    /**
     * This is null before the first successful initializePlayer and again after onDestroyView.
     * onResume uses that null to decide whether to rebuild.
     */
    var exoPlayer: SimpleExoPlayer? = null
    lateinit var binding: CourseDetailBinding
    /**
     * Holds the player's volume from before muting, so unmuting restores it instead of a fixed
     * level.
     */
    private var savedVolume: Float = 0f
    /**
     * selectPricePlan sets this to 1 when study material is compulsory. It is passed unchanged
     * into getTotalPrice, startCourseCheckout and makePayment.
     */
    var studyMaterialSelected = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.new_course_detail_fragment_layout, container, false)
        binding = CourseDetailBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoCourseDetailFragment = this // Use the Fragment instance itself
        // Using the fragment as the ViewModelProvider owner scopes all three view models to this
        // fragment.
        courseViewModel = ViewModelProvider(this).get(CourseViewModel::class.java)
        faqViewModel = ViewModelProvider(videoCourseDetailFragment).get(FaqViewModel::class.java)
        facultyViewModel = ViewModelProvider(videoCourseDetailFragment).get(FacultyViewModel::class.java)

        try {
            requireArguments().getSerializable("appCategoryModel") as AppCategoryDataModel
        } catch (_: Exception) {
        }

        // Both sections are hidden here, and nothing in this class makes them visible again.
        binding.featuresLayout.visibility = View.GONE
        binding.startEndLayout.visibility = View.GONE

        facultyAdapter = FacultyAdapter()
        RecyclerUtils.setup(RecyclerView.HORIZONTAL, false, binding.facultyRecycler)
        binding.facultyRecycler.adapter = facultyAdapter
        faqAdapter = FaqAdapter()
        RecyclerUtils.setup(RecyclerView.VERTICAL, false, binding.faqRecycler)
        binding.faqRecycler.adapter = faqAdapter

        // The integer picks the action inside ExploreClickListener. Every call site in this class
        // passes a different code, 0 to 7.
        binding.videoPlayButton.setOnClickListener(ExploreClickListener(this, 0))
        binding.volumeControl.setOnClickListener(ExploreClickListener(this, 1))
        binding.scroll.setOnScrollChangeListener(ScrollListener(this))
        binding.exoPlayerView.findViewById<ImageButton>(R.id.exo_pause)!!
            .setOnClickListener(
                ExploreClickListener(this, 2)
            )
        binding.exoPlayerView.findViewById<ImageButton>(R.id.exo_play)!!
            .setOnClickListener(
                ExploreClickListener(this, 3)
            )

        // This stays after the adapter setup because showFaqs and showFaculty write into the
        // lateinit adapters, which must already be assigned when the view models call back.
        courseViewModel.attachView(videoCourseDetailFragment)
    }

    override fun bindCourse(courseModel: CourseModel) {
        this.courseModel = courseModel
        // A null or empty demo URL makes initializePlayer hide the video card and return without
        // creating a player.
        val videoUrl = courseModel.getCourseDemoVideo()

        initializePlayer(videoUrl)

        // Without a thumbnail the banner is removed entirely rather than left blank.
        if (AppUtils.isNullOrEmpty(this.courseModel!!.getCourseThumbnail())) {
            binding.courseBanner.visibility = View.GONE
        } else {
            DrawableUtils.loadImage(appContext, binding.courseBanner, this.courseModel!!.getCourseThumbnail())
        }
        // Both loads report back through showFaqs and showFaculty, using the course id as the key.
        faqViewModel.loadFaqs(courseModel.getId(), videoCourseDetailFragment)
        facultyViewModel.loadFaculty(courseModel.getId(), videoCourseDetailFragment)

        binding.lectureCount.text = courseModel.getVideoCount()
        binding.dppsCount.text = courseModel.getPdfCount()
        // Both PDF counters show the same getPdfCount value.
        binding.dppssCount.text = courseModel.getPdfCount()
        binding.testsCount.text = courseModel.getTestCount()

        binding.startTime.text = StringBuilder().append("Starts on ")
            .append(AppUtils.formatDate(courseModel.getStartDate())).toString()
        binding.endTime.text = StringBuilder().append("Ends on ")
            .append(AppUtils.formatDate(courseModel.getEndDate())).toString()

        // The MRP and discount label show only when both strings parse to positive integers and
        // MRP is greater than price. For example, MRP "1000" and price "800" shows them, while
        // "800" and "800", an empty MRP, or a price of "0" hides both.
        if ((((courseModel.getMrp() == null) || (courseModel.getMrp()!!.isEmpty()))) || (((((courseModel.getPrice()!!.isEmpty()))) || ((((Integer.parseInt(courseModel.getMrp()!!) <= Integer.parseInt(
                courseModel.getPrice()!!
            ))) || (((Integer.parseInt(courseModel.getMrp()!!) <= 0) || (Integer.parseInt(
                courseModel.getPrice()!!
            ) <= 0)))))))
        ) {
            binding.mrp.visibility = View.GONE
            binding.discountRange.visibility = View.GONE
        } else {
            binding.mrp.visibility = View.VISIBLE
            binding.discountRange.visibility = View.VISIBLE
            // The SPANNABLE buffer type makes the TextView hold spannable text, so a span can be
            // attached afterwards.
            binding.mrp.setText(courseModel.getMrp(), TextView.BufferType.SPANNABLE)
            val spannable: Spannable = SpannableString.valueOf(
                binding.mrp.text
            )
            // The strike covers the whole MRP string; for "1000" that is characters 0 to 4.
            spannable.setSpan(
                StrikethroughSpan(),
                0,
                courseModel.getMrp()!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.discountRange.text = AppUtils.getDiscountLabel(
                courseModel.getMrp(), courseModel.getPrice()
            )
        }

        // A course counts as free only when the price is exactly "-10" and isPaid is exactly "0".
        // In that case only the free button shows. Any other pair shows the price and the buy
        // button.
        if ("-10" == courseModel.getPrice() && "0" == courseModel.getIsPaid()) {
            binding.freeButton.visibility = View.VISIBLE
            binding.buyButton.visibility = View.GONE
            binding.price.visibility = View.GONE
        } else {
            binding.freeButton.visibility = View.GONE
            binding.price.visibility = View.VISIBLE
            binding.buyButton.visibility = View.VISIBLE
        }

        if (AppUtils.isNullOrEmpty(courseModel.getCourseDescription())) {
            binding.descriptionLayout.visibility = View.GONE
        } else {
            binding.descriptionLayout.visibility = View.VISIBLE
            AppUtils.setDescription(courseModel.getCourseDescription(), binding.description)
        }

        // The price string must parse as a number. "799" becomes 799.0 before formatting. In the
        // free case "-10" is still formatted, but the price view is hidden.
        binding.price.text = AppUtils.formatPrice(courseModel.getPrice()!!.toDouble())
        // Codes 0 and 1 pick the buy and free actions inside ExploreCourseClickListener, which
        // also receives this course.
        binding.buyButton.setOnClickListener(ExploreCourseClickListener(this, courseModel, 0))
        binding.freeButton.setOnClickListener(
            ExploreCourseClickListener(
                this,
                courseModel,
                1
            )
        )
    }

    override fun showFaqs(faqModels: List<FAQDataModel>) {
        // A null or empty list hides the whole FAQ section and leaves the adapter untouched.
        if (AppUtils.isNullOrEmpty(faqModels)) {
            binding.faqLayout.visibility = View.GONE
            return
        }
        binding.faqLayout.visibility = View.VISIBLE
        // Items are appended to whatever the adapter already holds, so the adapter is told to redraw.
        faqAdapter.items.addAll(faqModels)
        faqAdapter.notifyDataSetChanged()
    }

    override fun showFaculty(facultyModels: List<FacultyDataModel>) {
        // As with the FAQs, an empty result hides the section, and a non-empty one is added to the
        // items the adapter already holds.
        if (AppUtils.isNullOrEmpty(facultyModels)) {
            binding.facultyLayout.visibility = View.GONE
            return
        }
        binding.facultyLayout.visibility = View.VISIBLE
        facultyAdapter.items.addAll(facultyModels)
        facultyAdapter.notifyDataSetChanged()
    }

    fun initializePlayer(videoUrl: String?) {
        try {
            if (AppUtils.isNullOrEmpty(videoUrl)) {
                binding.videoCard.visibility = View.GONE
                return
            }

            binding.videoCard.visibility = View.VISIBLE
            binding.exoPlayerView.visibility = View.VISIBLE
            Logger.log("initializePlayer : $videoUrl")

            // Any existing player is released before a new one is built, so calls from both
            // bindCourse and onResume never leave two players decoding.
            if (exoPlayer != null) {
                exoPlayer!!.release()
            }

            val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(
                appContext
            ).build()
            val trackSelector = DefaultTrackSelector(appContext)
            val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
            // The player keeps at least 60 s and at most 120 s buffered. It starts after 2.5 s are
            // ready, and after 5 s following a rebuffer.
            val minBufferMs = 60000
            val maxBufferMs = 120000
            val bufferForPlaybackMs = 2500
            val bufferForPlaybackAfterRebufferMs = 5000

            // These checks enforce 0 ≤ 2500 ≤ 60000, 0 ≤ 5000 ≤ 60000 and 60000 ≤ 120000. If an
            // edit breaks any of them, the check throws, and the catch below hides the video.
            // The arguments after the four durations are: -1 lets the target buffer size follow
            // the selected tracks; size thresholds are not outweighed by time; no back buffer is
            // kept; and the back buffer is not kept from a keyframe.
            val defaultLoadControl = DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBackBuffer(0, false)
                .build()
            val renderersFactory = DefaultRenderersFactory(
                appContext
            )
            val mediaSourceFactory = DefaultMediaSourceFactory(
                appContext,
                DefaultExtractorsFactory()
            )

            exoPlayer = SimpleExoPlayer.Builder(
                appContext,
                renderersFactory,
                trackSelector,
                mediaSourceFactory,
                defaultLoadControl,
                defaultBandwidthMeter,
                AnalyticsCollector(Clock.DEFAULT)
            ).build()

            binding.exoPlayerView.player = exoPlayer
            val mediaSource = AppUtils.createMediaSource(
                appContext,
                Uri.parse(videoUrl)
            )
            // resetPosition is false. On a freshly built player this still starts from the default
            // position.
            exoPlayer!!.setMediaSources(Collections.singletonList(mediaSource), false)
            exoPlayer!!.prepare()
            binding.exoPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Playback does not start on its own. It waits until something sets playWhenReady.
            exoPlayer!!.playWhenReady = false
            // With REPEAT_MODE_ALL the single demo clip loops endlessly.
            exoPlayer!!.repeatMode = Player.REPEAT_MODE_ALL

            // The volume is captured before setMuted may set it to 0, so savedVolume holds the
            // audible level.
            savedVolume = exoPlayer!!.volume
            setMuted(prefs.getBoolean("VIDEO_MUTE", false))
        } catch (e: Exception) {
            // Any failure during setup, including media-source creation, hides the card, so the
            // screen shows no broken player.
            binding.videoCard.visibility = View.GONE
            Logger.log("onCreate: $e")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing and nulling the player here means a later onResume finds exoPlayer null, hides
        // the player view and does not rebuild.
        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Pausing without releasing keeps the player, so onResume sees it as non-null and rebuilds
        // it.
        if (exoPlayer != null) exoPlayer!!.playWhenReady = false
    }

    override fun onPause() {
        super.onPause()
        if (exoPlayer != null) exoPlayer!!.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Loads whether coupons can be applied, as the sibling detail screens do on resume.
        onRefresh()
        // Before bindCourse, or after the player was released, the view is hidden. A later
        // initializePlayer makes it visible again.
        if ((exoPlayer == null) || (courseModel == null)) {
            binding.exoPlayerView.visibility = View.GONE
            return
        }
        // Each resume builds a fresh player from the demo URL and reapplies the saved mute
        // preference.
        initializePlayer(courseModel!!.getCourseDemoVideo())
    }

    fun setMuted(isMuted: Boolean) {
        // With no player this does nothing at all, including not saving the preference.
        if (exoPlayer != null) {
            if (isMuted) {
                Glide.with(videoCourseDetailFragment).load(R.drawable.ic_mute)
                    .into(binding.volumeControl)
                exoPlayer!!.volume = 0f
            } else {
                Glide.with(videoCourseDetailFragment).load(R.drawable.ic_un_mute)
                    .into(binding.volumeControl)
                exoPlayer!!.volume = savedVolume
            }
            // The saved flag is the one initializePlayer reads under "VIDEO_MUTE", so the mute
            // choice carries over to the next player.
            PrefBoolUtils.putBoolean(prefs, "VIDEO_MUTE", isMuted)
        }
    }

    /**
     * The host activity must be a CourseExploreActivity, or this cast throws.
     */
    override fun onActionComplete() {
        (activity as CourseExploreActivity).handleActionComplete()
    }

    /**
     * Payment errors and cancellations get no handling on this screen.
     */
    override fun onPaymentError() {}

    override fun onPaymentCancel() {}

    /**
     * Any exception here, such as a null courseModel or an id that is not an integer, is caught
     * and shown as a short error toast instead of starting checkout.
     */
    override fun startCoursePurchase() {
        try {
            (activity as CourseExploreActivity).startCourseCheckout(
                activity,
                courseModel!!.getId().toInt(),
                PurchaseType.Course.key,
                courseModel!!.courseName,
                paymentViewModel.formatPrice(courseModel!!.price),
                studyMaterialSelected,
                DEFAULT_FLAG
            )
        } catch (e: Exception) {
            Toast.makeText(
                context, requireActivity().resources.getString(R.string.error_payment_init),
                Toast.LENGTH_SHORT
            ).show()
            Logger.log("Error: %s", e.message)
        }
    }

    /**
     * Only the payment sheet is dismissed. The up-sell and study-material sheets are left as they
     * are.
     */
    override fun dismissSheets() {
        paymentsDialog?.dismiss()
    }

    /**
     * paymentViewModel.refresh is what showPaymentSheet later depends on through isCouponEnabled.
     */
    override fun onRefresh() {
        paymentViewModel.refresh()
    }

    override fun applyDiscount(discountModel: DiscountModel?) {
        // The result shows in the open sheet. paymentsBinding must already have been inflated by showPaymentSheet.
        showDiscount(paymentsBinding, discountModel)
    }

    /**
     * The chosen plan id is saved and a purchase notification recorded before one of three paths
     * runs. An up-sell list takes priority, then available study material, and otherwise the
     * payment sheet opens directly.
     */
    fun selectPricePlan(selectedPlanId: String?) {
        // Save selected plan
        PrefUtils.putString(
            prefs,
            "COURSE_SELECTED_PRICE_PLAN_ID",
            selectedPlanId
        )

        // The notification carries the course name, id, thumbnail and test-series id, saved with
        // the Course purchase type.
        AppUtils.savePurchaseNotification(
            appContext,
            PurchaseNotificationModel(
                this.courseModel!!.getCourseName(),
                this.courseModel!!.getId(),
                this.courseModel!!.getCourseThumbnail(),
                this.courseModel!!.getTest_series_id(),
                PurchaseType.Course
            )
        )
        // A fresh binding, adapter, dialog and selection map are built on every call, so earlier
        // up-sell choices are dropped.
        if (!AppUtils.isNullOrEmpty(courseModel!!.upSellModelList)) {
            this.upSellBinding = PopupBinding.inflate(
                layoutInflater
            )
            val upSellAdapter = UpSellAdapter(this, courseModel!!, ArrayMap())
            this.upSellDialog = BottomSheetDialog(appContext, R.style.SheetDialog)
            upSellDialog.setContentView(upSellBinding.getRoot())
            upSellDialog.setCanceledOnTouchOutside(true)
            this.upSellSelectedItems = ArrayMap()
            upSellBinding.upSellRecycler.setLayoutManager(LinearLayoutManager(appContext))
            upSellBinding.upSellRecycler.setAdapter(upSellAdapter)
            // The adapter's list starts with the course's own up-sell models.
            upSellAdapter.getItems().submitList(courseModel!!.getUpSellModelList())
            // The starting total is the bare course price, because no add-on is selected yet.
            upSellBinding.totalPrice.setText("Total Price : ₹ " + courseModel!!.getPrice())
            // Code 2 picks the up-sell buy action inside ExploreCourseClickListener.
            upSellBinding.upSellBuyButton.setOnClickListener(ExploreCourseClickListener(this, courseModel!!, 2))
            if (!upSellDialog.isShowing()) {
                upSellDialog.show()
            }
        } else if (AppUtils.isStudyMaterialAvailable(courseModel)) {
            // Compulsory material ("1") skips the offer dialog and sets studyMaterialSelected, which then
            // flows into the total and checkout.
            if (this.courseModel!!.getStudyMaterialCompulsory() != null && courseModel!!.getStudyMaterialCompulsory() == "1") {
                studyMaterialSelected = 1
                showPaymentSheet()
                return
            }
            // This offer dialog appears only when study material is available but not compulsory.
            val materialBinding = AddOnSheetBinding.inflate(layoutInflater)
            val materialDialog = BottomSheetDialog(requireContext(), R.style.SheetDialog)
            BottomSheetUtils.setContentView(materialBinding, materialDialog, true)
            materialBinding.title.text = this.courseModel!!.getStudyMaterial()!!.getTitle()
            materialBinding.price.text = this.courseModel!!.getStudyMaterial()!!.getPrice()
            // The material's regular price is struck through with a paint flag, and the discount
            // price appears beside it.
            materialBinding.price.paintFlags = materialBinding.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            materialBinding.discountPrice.text = this.courseModel!!.getStudyMaterial()!!
                .getDiscountPrice()
            Glide.with(this).load(
                this.courseModel!!.getStudyMaterial()!!.getImage()
            ).placeholder(
                this.resources.getDrawable(
                    R.drawable.sample_image_placeholder,
                    this.requireActivity().getTheme()
                )
            ).error(
                this.resources.getDrawable(
                    R.drawable.sample_image_placeholder,
                    this.requireActivity().getTheme()
                )
            ).into(materialBinding.image)
            // Code 0 is the add action and code 1 the skip action in StudyMaterialClickListener,
            // which also receives the dialog.
            materialBinding.addButton.setOnClickListener(
                StudyMaterialClickListener(
                    materialDialog,
                    this,
                    0
                )
            )
            materialBinding.skipButton.setOnClickListener(
                StudyMaterialClickListener(
                    materialDialog,
                    this,
                    1
                )
            )
            if (!materialDialog.isShowing()) {
                materialDialog.show()
            }
        } else {
            // With no up-sells and no study material, the flow goes straight to payment.
            showPaymentSheet()
        }
    }

    /**
     * upSellSelectedItems must already have been built by selectPricePlan, since it is lateinit.
     */
    override fun onUpSellToggled(upSellModel: CourseUpSellModel, isSelected: Boolean, course: CourseModel) {
        if (isSelected) {
            // Keying by id means selecting the same add-on twice overwrites its entry instead of
            // counting it twice.
            upSellSelectedItems[upSellModel.id] = upSellModel.discountPrice
        } else {
            upSellSelectedItems.remove(upSellModel.id)
        }

        // The total is the course price plus every selected add-on price, all parsed as integers.
        // With price "500" and add-ons "100" and "50" it is 650. Deselecting the "50" add-on
        // brings it back to 600.
        var total = Integer.parseInt(course.price)

        for (price in upSellSelectedItems.values) {
            total += Integer.parseInt(price)
        }

        // Both branches write the same text. Only the recomputed total differs.
        if (isSelected) {
            upSellBinding.totalPrice.setText("Total Price : " + "₹ " + total)
        } else {
            upSellBinding.totalPrice.setText("Total Price : " + "₹ " + total)
        }
    }

    /**
     * The amount sent is the formatted course price, and the study-material choice travels as a
     * separate argument.
     */
    override fun startPayment() {
        paymentViewModel.makePayment(
            activity, (activity as PaymentListener),
            paymentViewModel.formatPrice(courseModel!!.getPrice()),
            courseModel!!.getId().toInt(),
            PurchaseType.Course.key,
            DEFAULT_FLAG,
            studyMaterialSelected,
            DEFAULT_FLAG
        )
    }

    override fun onPricingPlanSelected(courseModel: CourseModel, selectedModel: CoursePricingPlansModel?) {
        // The plans sheet closes first, so it is not left open under the next sheet that
        // selectPricePlan opens.
        if (pricingPlansDialog.isShowing) {
            pricingPlansDialog.dismiss()
        }
        // The full plan is stored as JSON under its own key, next to the plain id that
        // selectPricePlan stores.
        prefs.edit().putString("COURSE_SELECTED_PRICE_PLAN_MODEL", Gson().toJson(selectedModel))
            .apply()
        selectPricePlan(selectedModel!!.id)
    }

    fun showPaymentSheet() {
        // Each call builds a new dialog and a new binding and replaces paymentsBinding.
        // applyDiscount then writes into the sheet built most recently.
        paymentsDialog = BottomSheetDialog(appContext, 0)
        paymentsBinding = CouponViewHolder.inflate(layoutInflater)
        paymentsDialog!!.setContentView(paymentsBinding.getRoot())
        paymentsDialog!!.setCanceledOnTouchOutside(true)
        // The displayed total comes from getTotalPrice, so a compulsory or added study material is
        // included in it.
        AppUtils.setupPaymentSheet(
            paymentsBinding, PaymentDetailsModel(
                courseModel!!.getPriceKicker(),
                courseModel!!.getCourseThumbnail()
            ),
            courseModel!!.getCourseName(),
            courseViewModel.getTotalPrice(
                courseModel,
                studyMaterialSelected,
                DEFAULT_FLAG
            ).toDouble()
        )
        // When coupons are allowed, old coupon text is cleared and only the button shows, with the
        // input collapsed. When they are not, the button is hidden.
        if (paymentViewModel.isCouponEnabled) {
            paymentsBinding.couponText.setText("")
            paymentsBinding.couponEdit.setText("")
            paymentsBinding.couponInputLayout.visibility = View.GONE
            paymentsBinding.couponButton.visibility = View.VISIBLE
        } else {
            paymentsBinding.couponButton.visibility = View.GONE
        }
        // Codes 4 to 7 choose the coupon, secondary payment, primary payment and installment
        // actions inside ExploreClickListener.
        paymentsBinding.couponButton.setOnClickListener(
            ExploreClickListener(
                this,
                4
            )
        )
        paymentsBinding.secondaryPaymentOption.setOnClickListener(
            ExploreClickListener(
                this,
                5
            )
        )
        paymentsBinding.primaryPaymentOption.setOnClickListener(
            ExploreClickListener(
                this,
                6
            )
        )
        paymentsBinding.primaryPaymentOption.visibility = View.VISIBLE
        val installmentAmount = courseModel!!.getInstallmentAmount()
        // The installment option is hidden for a null or empty amount, "-1" or "0". An amount such
        // as "1500" shows it.
        if (AppUtils.isNullOrEmpty(installmentAmount) || (installmentAmount == "-1") || (installmentAmount == "0")) {
            paymentsBinding.installmentOption.visibility = View.GONE
        } else {
            paymentsBinding.installmentOption.visibility = View.VISIBLE
        }
        paymentsBinding.installmentOption.setOnClickListener(
            ExploreClickListener(
                this,
                7
            )
        )
        // The show call is skipped if the dialog is already showing.
        if (!paymentsDialog!!.isShowing) {
            paymentsDialog!!.show()
        }
    }

    companion object {
        /**
         * This 0 is passed in several positional flag slots of getTotalPrice, startCourseCheckout
         * and makePayment.
         */
        private const val DEFAULT_FLAG = 0
    }
}
