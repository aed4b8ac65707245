/*
 * Runs the photo editing screen: it loads the image named by the "path" extra, previews GPU
 * filters on it, lets the user add drawing, text, stickers and emoji on a separate layer, sends
 * the image to the DeepArtEffectsClient style service, and saves the merged result. The committed
 * image sits in gpuUndoRedoIv. A tool copies it into gpuImageView, switchFilterTo installs a
 * filter there, and a FilterAdjuster maps the seek bar's percentage onto that filter's parameter.
 * Done bakes the filtered bitmap back into gpuUndoRedoIv, ivForGlide, mImageBitmap and a temp file
 * that later style uploads read. Style lists, uploads and result polling run on worker threads or
 * a Timer and post view changes through runOnUiThread, with isProcessing keeping a second style
 * upload from starting. On save, SaveImage stacks the overlay's drawing cache over the filtered
 * photo, trims transparent edges, writes a JPEG and returns to Main_Activity1.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.opengl.Matrix
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.apigateway.ApiClientException
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory
import com.amazonaws.regions.Regions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import com.deeparteffects.sdk.android.DeepArtEffectsClient
import com.deeparteffects.sdk.android.model.Styles
import com.deeparteffects.sdk.android.model.UploadRequest
import com.facebook.ads.NativeAdLayout
import com.github.mmin18.widget.RealtimeBlurView
import com.bramerel.editor.filters.effects.pencil.sketch.painting.GlobalData
import com.bramerel.editor.filters.effects.pencil.sketch.painting.MyAdsManager
import com.bramerel.editor.filters.effects.pencil.sketch.painting.R
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.AdjustmentAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.BlurAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.DistortionAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.EffectsAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.FiltersCategoryAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.SketchAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.StylizeAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.adapters.ToolsAdapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.deep_art.ImageHelper
import com.bramerel.editor.filters.effects.pencil.sketch.painting.deep_art.Styles_Adapter
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.EmojiBSFragmentHRD
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.PropertiesBSFragmentHRD
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.StickerBSFragmentHRD
import com.bramerel.editor.filters.effects.pencil.sketch.painting.fragments.TextEditorDialogFragmentHRD
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.AdjustmentFiltersInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.BlurFilterInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.CreateNewBitmap
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.DistortionFiltersInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.EffectsInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.FiltersCategoryInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.SketchFilterInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.StylizeFiltersInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces.ToolsInterface
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.AdjustmentModal
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.BlurModal
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.DistortionModal
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.EffectsModel
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.Filters
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.FiltersCategory
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.SketchModal
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.StylizeModal
import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.ToolsModal
import com.bramerel.editor.filters.effects.pencil.sketch.painting.tools.EditingToolsAdapterHRD
import com.bramerel.editor.filters.effects.pencil.sketch.painting.tools.ToolTypeHRD

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.ViewType

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.NoWhenBranchMatchedException

/**
 * The activity implements the callback interfaces of the category bar, the tool grid, the per-tool
 * filter lists, PhotoEditor and the bottom-sheet fragments, and init and setListeners register it
 * as their listener, so every pick the user makes in those pickers arrives back at one of the
 * override methods further down.
 */
class Image_Editing : AppCompatActivity(),FiltersCategoryInterface, ToolsInterface, BlurFilterInterface,
    StylizeFiltersInterface, EffectsInterface, DistortionFiltersInterface,
    SketchFilterInterface, OnPhotoEditorListener, PropertiesBSFragmentHRD.Properties, AdjustmentFiltersInterface,
    EmojiBSFragmentHRD.EmojiListener, StickerBSFragmentHRD.StickerListener, EditingToolsAdapterHRD.OnItemSelected {
    /**
     * Live GPU preview used while a tool is open. Tool handlers make it visible and hide
     * gpuUndoRedoIv; Done, Cancel and a finished style result hide it again. Its filter is
     * whatever switchFilterTo last installed, or the pass-through GPUImageFilter after Done or
     * Cancel.
     */
    private lateinit var gpuImageView: GPUImageView
    /**
     * Hidden copy of the committed bitmap, set in init and on each Done. Autofix reads its
     * starting image from here instead of gpuUndoRedoIv, and also uses it to carry the baked
     * result from one pass to the next.
     */
    private lateinit var ivForGlide: ImageView
    private lateinit var toolsAdapter: ToolsAdapter
    /**
     * Three-column grid of tools, opened by the Filters category together with realtimeBlurView.
     */
    private lateinit var tools_rv: RecyclerView
    private lateinit var seekBar: SeekBar
    /**
     * Panel shown by the tools that fill horizontal_recycler_view with a list of filters, and
     * hidden by Done, Cancel and the tools that apply a single fixed filter.
     */
    private lateinit var filtersRv: RelativeLayout
    private lateinit var horizontal_recycler_view: RecyclerView
    private lateinit var bar: ProgressBar
    /**
     * Blurred backdrop shown and hidden together with tools_rv; blurViewCheck records whether the
     * pair is open.
     */
    private lateinit var realtimeBlurView: RealtimeBlurView
    private lateinit var adjustmentAdapter: AdjustmentAdapter
    private lateinit var adjustmentModals: List<AdjustmentModal>
    private lateinit var blurAdapter: BlurAdapter
    private lateinit var blurModals: List<BlurModal>
    private lateinit var stylizeAdapter: StylizeAdapter
    private lateinit var stylizeModals: List<StylizeModal>
    private lateinit var effectsAdapter: EffectsAdapter
    private lateinit var effectsModels: List<EffectsModel>
    private lateinit var distortionAdapter: DistortionAdapter
    private lateinit var distortionModals: List<DistortionModal>
    private lateinit var sketchAdapter: SketchAdapter
    private lateinit var sketchModals: List<SketchModal>
    /**
     * Editor for the overlay layer on mPhotoEditorView; it holds the added text, stickers, emoji
     * and brush strokes and keeps their undo and redo history apart from the GPU filters.
     */
    private lateinit var mPhotoEditor: PhotoEditor
    private lateinit var alertDialog: Dialog
    private lateinit var progress: Dialog
    /**
     * Intent extras kept after init so SaveImage can read the "path" extra again to delete the
     * input file once the result has been written.
     */
    private var extras: Bundle? = null
    private lateinit var undo: ImageButton
    private lateinit var redo: ImageButton
    private lateinit var compare: ImageButton
    private lateinit var mPhotoEditorView: PhotoEditorView
    private lateinit var compareImage: ImageView
    private lateinit var mMainFrame: FrameLayout

    private lateinit var filtersCategoryAdapter: FiltersCategoryAdapter
    private lateinit var toolsModals: List<ToolsModal>
    private lateinit var filtersCategories: List<FiltersCategory>
    private lateinit var filtersCategoryRecyclerView: RecyclerView
    private lateinit var createNewBitmap: CreateNewBitmap
    private lateinit var myOnClick: Styles_Adapter.MyOnClick
    /**
     * Holds the committed image: the photo as loaded, then each Done result or style result. Tool
     * handlers and SaveImage read their starting bitmap by casting its drawable to BitmapDrawable,
     * so it has to keep holding a bitmap.
     */
    private lateinit var gpuUndoRedoIv:ImageView
    private lateinit var toolsOuterLayout:RelativeLayout
    private lateinit var operationsLayout:RelativeLayout
    private lateinit var cancel:ImageButton
    private lateinit var done:ImageButton
    private lateinit var finished:ImageButton
    /**
     * The photo exactly as loaded in init; the compare button shows it and newBitmap takes the
     * overlay's size from it. Nothing after init assigns it.
     */
    private  var myBitmap:Bitmap?=null
    /**
     * Set to the loaded photo in init and used there to measure its encoded size against free
     * storage.
     */
    private  var newBitmap:Bitmap?=null
    /**
     * Image sent to the style service and shown again by the "normal" style. Done replaces it with
     * the filtered result, and a style pick reloads it from deepArtFile just before uploading.
     */
    private  var mImageBitmap:Bitmap?=null
    /**
     * Drawing cache of the overlay view, captured in SaveImage.onPreExecute and laid on top of bm
     * in doInBackground.
     */
    private  var b:Bitmap?=null
    /**
     * Filtered photo captured in SaveImage.onPreExecute; it is the bottom layer of the saved
     * image.
     */
    private  var bm:Bitmap?=null
    private  var imageTypeCheck=false
    private  var TYPE=""
    private lateinit var effectsRv: RecyclerView
    private lateinit var home: ImageButton
    /**
     * True while the tool grid and its blurred backdrop are open. The Filters category toggles on
     * it, and every branch that closes the grid from elsewhere resets it so the next Filters tap
     * opens the grid again.
     */
    private var blurViewCheck=false
    /**
     * Last overlay item count reported by onRemoveViewListener.
     */
    private var undoRedoCount=0
    private lateinit var effectsTempImg: ImageView
    private lateinit var progressdialog:Dialog
    /**
     * Byte length of a quality-100 JPEG of a bitmap, from bitmapSize; init and SaveImage compare
     * it with free internal storage before going on.
     */
    private var bmSize:Long=0
    /**
     * Set on the UI thread when a style upload starts and cleared when the upload fails or polling
     * ends. While it is true, style picks other than "normal" do nothing.
     */
    private var isProcessing=false
    private lateinit var deepArtEffectsClient: DeepArtEffectsClient
    /**
     * Bitmap of the last style result that Glide delivered.
     */
    private var helperBitmap:Bitmap?=null
    /**
     * File a style upload is read from: the input path at first, then the temp DA-IMG.jpg that
     * saveDeepArtTemp writes on each Done.
     */
    private var deepArtFile:File?=null
    /**
     * Style list from the service; null until loadingStyles succeeds. The Effects category uses it
     * to choose between showing the style list and the loading panel.
     */
    private var styles: Styles? = null
    private lateinit var loadingLayout:LinearLayout
    private var mStickerBSFragment: StickerBSFragmentHRD? = null
    private var mEmojiBSFragment: EmojiBSFragmentHRD? = null


    /**
     * Set when a style result has loaded and cleared by the "normal" style. Done turns it into
     * styleSavedCheck.
     */
    private var styleAppliedCheck=false
    /**
     * Once Done sets this, the Effects category shows effect_applied_dialog instead of the style
     * list; no code in this class sets it back to false.
     */
    private var styleSavedCheck=false
    private lateinit var mesg:TextView

    private var mPropertiesBSFragment: PropertiesBSFragmentHRD? = null
    var nativeAdLayout: NativeAdLayout? = null
    /**
     * This activity, kept for the Toast and Glide calls made from anonymous objects and from the
     * timer task, where this would refer to something else.
     */
    private lateinit var mActivity: Activity

    /**
     * Setup runs in a fixed order: window flags before the content view, views bound by getIds
     * before init uses them, and init before setListeners, which wires the buttons to state that
     * init has built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView; Android throws if this comes
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_image__editing)
        MyAdsManager.getInstance().showInterstitalsAds(this@Image_Editing)
        mActivity=this@Image_Editing
        // Must come first, because init and setListeners read the lateinit view fields that getIds
        // assigns.
        getIds()
        init()
        setListeners()
        MyAdsManager.getInstance().loadFbNativeAd(this, nativeAdLayout)

    }

    /**
     * Binds the view fields to the layout by id. Reading any of these lateinit fields before this
     * has run throws, so onCreate calls it before init.
     */
    private fun getIds() {
        gpuImageView = findViewById(R.id.gpuimage)
        gpuUndoRedoIv = findViewById(R.id.gpuimage1)
        tools_rv = findViewById(R.id.tools_rv)
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view)
        filtersCategoryRecyclerView = findViewById(R.id.filters_category_recyclerView)
        ivForGlide = findViewById(R.id.imageview_for_glide)
        compareImage = findViewById(R.id.compareImg)
        mMainFrame = findViewById(R.id.editor_frame_layout)
        undo = findViewById(R.id.undo_btn)
        redo = findViewById(R.id.redo_btn)
        compare = findViewById(R.id.compare_btn)
        mPhotoEditorView = findViewById(R.id.photoEditorView)
        seekBar = findViewById(R.id.seekBar)
        realtimeBlurView = findViewById(R.id.blur_view)
        filtersRv = findViewById(R.id.filter_rv)
        toolsOuterLayout = findViewById(R.id.tools_outer_layout)
        operationsLayout = findViewById(R.id.operations_layout)
        cancel = findViewById(R.id.cancel)
        done = findViewById(R.id.done)
        home = findViewById(R.id.home_btn)
        finished = findViewById(R.id.finished)
        effectsRv = findViewById(R.id.effects_rv)
        effectsTempImg  = findViewById(R.id.effect_temp_img)
        loadingLayout = findViewById(R.id.loading)
        // The style list starts hidden behind the loading panel; loadingStyles swaps the two once
        // a non-empty style list arrives.
        effectsRv.visibility = View.GONE
        loadingLayout.visibility = View.VISIBLE
        bar = findViewById(R.id.bar)
        mesg = findViewById(R.id.mesg)

    }

    /**
     * Builds the dialogs, fragments and lists, loads the photo, checks storage, primes the GPU
     * preview with a contrast filter, creates the blank overlay and starts the style service. Some
     * steps rely on earlier ones: createNewBitmap must be assigned before newBitmap runs, and
     * newBitmap(myBitmap!!) throws if no photo was loaded.
     */
    private fun init() {

        // Non-cancelable dialog that newBitmap shows and the createNewBitmap callback closes once
        // the blank overlay has been handed to Glide.
        progress = Dialog(this)

        progress.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progress.setContentView(R.layout.music_progress_dialog)
        progress.setCanceledOnTouchOutside(false)
        progress.setCancelable(false)
        progress.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        progress.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Each bottom-sheet fragment is created once here and reused on every category tap, with
        // this activity registered as its listener.
        mPropertiesBSFragment = PropertiesBSFragmentHRD()
        mPropertiesBSFragment!!.setPropertiesChangeListener(this)

        mEmojiBSFragment = EmojiBSFragmentHRD()
        mEmojiBSFragment!!.setEmojiListener(this)

        mStickerBSFragment = StickerBSFragmentHRD()
        mStickerBSFragment!!.setStickerListener(this)
        // The lists are built before the adapters that display them are created, here and in the
        // tool handlers.
        filtersCategories = fillWithFiltersCategory()
        toolsModals = fillWithTools()
        adjustmentModals = fillWithAdjustmentFilters()
        blurModals = fillWithBlurFilters()
        stylizeModals = fillWithStylizeFilters()
        effectsModels = fillWithEffects()
        distortionModals = fillWithDistortionFilters()
        sketchModals = fillWithSketchFilters()


        // Undo and redo stay hidden until onAddViewListener reports the first overlay item.
        undo.visibility = View.GONE
        redo.visibility = View.GONE

        val manager = GridLayoutManager(this, 3)
        tools_rv.layoutManager = manager
        tools_rv.setHasFixedSize(true)
        toolsAdapter = ToolsAdapter(this, toolsModals, this)
        tools_rv.adapter = toolsAdapter

        // The filter list panel and the Cancel/Done bar stay hidden until a tool is picked.
        filtersRv.visibility = View.GONE
        operationsLayout.visibility = View.GONE

        filtersCategoryAdapter = FiltersCategoryAdapter(this, filtersCategories, this)
        val filtersCategoryAdapterLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        filtersCategoryRecyclerView.layoutManager = filtersCategoryAdapterLayoutManager
        filtersCategoryRecyclerView.adapter = filtersCategoryAdapter



        // The photo loads only when the "path" extra is present and non-empty; otherwise myBitmap,
        // newBitmap and mImageBitmap stay null.
        extras = intent.extras
        if (extras != null) {
            val imgpath = extras!!.getString("path")
            if (imgpath != null && !imgpath.equals("", ignoreCase = true) && !TextUtils.isEmpty(
                    imgpath
                )
            ) {
                // Passes IMAGE_MAX_SIDE_LENGTH (768) as the side limit. newBitmap and mImageBitmap
                // start as the same bitmap object, and deepArtFile points at the original file
                // until the first Done.
                myBitmap = ImageHelper.loadSizeLimitedBitmapFromUri(
                    Uri.fromFile(File(imgpath)),
                    contentResolver, IMAGE_MAX_SIDE_LENGTH
                )
                newBitmap = myBitmap
                mImageBitmap = newBitmap
                deepArtFile = File(imgpath)
            }
        }
        // For example, if the JPEG comes to 3_000_000 bytes and only 2_000_000 bytes are free, the
        // storage dialog below is shown.
        if (newBitmap != null) {
            bmSize = bitmapSize(newBitmap!!)
        }
        val freeMemory = availableInternalMemorySize
        // A size of 0, left when no photo was loaded, skips the storage check.
        if (bmSize != 0L) {
            if (bmSize > 0) {
                if (bmSize > freeMemory) {
                    // Dialog.show does not block, so init goes on setting up the editor behind the
                    // dialog. OK calls finishAffinity, which closes this activity and the
                    // activities below it in the task that share its affinity.
                    val dialog = Dialog(this@Image_Editing)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.alert_dialog)
                    dialog.window!!.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    val message = dialog.findViewById<TextView>(R.id.dialog_text)
                    val exMark = dialog.findViewById<TextView>(R.id.exclamation_mark)
                    exMark.visibility = View.GONE
                    val titleText = dialog.findViewById<TextView>(R.id.alertTitle)
                    titleText.visibility = View.VISIBLE
                    titleText.text = "Storage full !"
                    titleText.setBackgroundColor(resources.getColor(R.color.transparent))
                    message.text = "Please free up some space and try again"
                    val ok = dialog.findViewById<Button>(R.id.yesBtn)
                    val no = dialog.findViewById<Button>(R.id.noBtn)
                    no.visibility = View.GONE
                    ok.text = "OK"
                    dialog.show()
                    ok.setOnClickListener {
                        dialog.dismiss()
                        finishAffinity()
                    }
                }
            }
        }
        // CENTER_INSIDE fits the whole photo inside the view without cropping it.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        gpuImageView.setImage(myBitmap)
        // Installs contrast as the starting filter. Setting the bar to 50 below happens before the
        // listener is attached, so it fires no callback and the explicit adjust(70) stands: (2 -
        // 0) * 70 / 100 + 0 = 1.4.
        switchFilterTo(createFilterForType(this, "CONTRAST"))
        gpuImageView.invalidate()
        if (filterAdjuster != null) {
            seekBar.progress = 50
            filterAdjuster!!.adjust(70)
            gpuImageView.requestRender()
        }
        // The committed image view starts with the photo as loaded, and the tool handlers read
        // from it.
        gpuUndoRedoIv.setImageBitmap(myBitmap)

        // Autofix reads from this hidden copy, so it has to hold the photo from the start.
        ivForGlide.setImageBitmap(myBitmap)
        ivForGlide.visibility = View.GONE

        TYPE = "CONTRAST"
        // From here on, any change of progress, whether from the user or from code setting
        // seekBar.progress, re-adjusts the current filter and asks for a redraw.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(progress)
                    gpuImageView.requestRender()
                    gpuImageView.invalidate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        // Callback that newBitmap fires: Glide loads the blank bitmap as the PhotoEditorView's
        // source and the progress dialog closes. A null bitmap leaves the dialog open.
        createNewBitmap = object : CreateNewBitmap {
            override fun onBitmapCreated(bitmap: Bitmap?) {
                if (bitmap != null) {
                    Glide.with(this@Image_Editing).load(bitmap).into(mPhotoEditorView.source)
                    progress.dismiss()
                }
            }
        }
        // Creates the blank layer, with the photo's width, height and config, on which stickers,
        // text and brush strokes are later placed.
        newBitmap(myBitmap!!)
        // Pinch-to-scale is turned on for overlay text. The listener set next reports additions
        // and removals of overlay items, which drive the undo and redo buttons.
        mPhotoEditor = PhotoEditor.Builder(this, mPhotoEditorView)
            .setPinchTextScalable(true)
            .build()
        mPhotoEditor.setOnPhotoEditorListener(this)
        initDeepArt()
    }

    /**
     * Builds the DeepArtEffectsClient through the AWS API Gateway client factory, with an API key
     * and static credentials read from string resources and a fixed region, then fetches the style
     * list only when checkInternet returns 0.
     */
    private fun initDeepArt(){
        val factory = ApiClientFactory()
            .apiKey(resources.getString(R.string.DEEPART_API_KEY))
            .credentialsProvider(object : AWSCredentialsProvider {
                // Credentials are rebuilt from the string resources on every call, so there is
                // nothing for refresh to do.
                override fun getCredentials(): AWSCredentials {
                    return BasicAWSCredentials(resources.getString(R.string.DEEPART_ACCESS_KEY), this@Image_Editing.resources.getString(R.string.DEEPART_SECRET_KEY))
                }

                override fun refresh() {

                }
            })
            .region(Regions.EU_WEST_1.getName())

        // A build failure is printed and setup continues; the styles fetch below still runs if the
        // device is online.
        try {
            deepArtEffectsClient = factory.build(DeepArtEffectsClient::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Offline (1) and no-radio (2) both fall to the else branch.
        if (checkInternet() ==0){
            loadingStyles()
        }
        else{
            // The loading panel stays on screen with the spinner hidden and this message showing.
            bar.visibility=View.GONE
            mesg.text="No Internet Connection..."
        }
    }
    /**
     * Fetches the styles on a new thread, since stylesGet is a blocking network call, and makes
     * its view changes through runOnUiThread. Success needs a non-null, non-empty list; then the
     * list replaces the loading panel and gets a horizontal Styles_Adapter wired to myOnClick.
     */
    private fun loadingStyles(){
        Thread(object : Runnable {
            override fun run() {
                try {
                    // Blocking call; it throws ApiClientException on a service error, which is
                    // shown as the failure message below.
                    styles = deepArtEffectsClient.stylesGet()
                } catch (e: ApiClientException) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            bar.visibility=View.GONE
                            mesg.text="Effects loading failed"
                            e.printStackTrace()
                        }
                    })
                }
                // Reached after a failure as well; styles then keeps its earlier value, which is
                // null on the first run.
                if (styles != null && styles!!.size > 0) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            effectsRv.visibility = View.VISIBLE
                            loadingLayout.visibility = View.GONE

                        }
                    })
                    // The adapter is built on the worker thread and attached to effectsRv on the
                    // UI thread.
                    val stylesAdapter = Styles_Adapter(this@Image_Editing, styles, myOnClick)
                    runOnUiThread {
                        val linearLayoutManager =
                            LinearLayoutManager(this@Image_Editing, LinearLayoutManager.HORIZONTAL, false)
                        effectsRv.setLayoutManager(linearLayoutManager)
                        effectsRv.setHasFixedSize(true)
                        effectsRv.adapter = stylesAdapter
                    }
                }
            }
        }).start()
    }

    /**
     * Sends mImageBitmap, as base64 JPEG, with the chosen style id from a new thread. On success
     * it starts a Timer that polls the submission. Only ApiClientException is caught here: it
     * closes the processing dialog, shows a timeout toast and clears isProcessing so another style
     * can be picked.
     */
    private fun uploadImage(styleId: String) {
        Log.d(TAG,
            String.format("Upload image with style id %s", styleId))
        Thread(object : Runnable {
            override fun run() {
                try {
                    val uploadRequest = UploadRequest()
                    uploadRequest.setStyleId(styleId)
                    // The caller checks mImageBitmap for null before starting the upload, so the
                    // !! holds on this path.
                    uploadRequest.setImageBase64Encoded(convertBitmapToBase64(mImageBitmap!!))

                    // Blocking upload; the returned submissionId names the job that the timer task
                    // then polls.
                    val uploadResponse = deepArtEffectsClient.uploadPost(uploadRequest)
                    val submissionId: String = uploadResponse.submissionId
                    Log.d(TAG, String.format("Upload complete. Got submissionId %s", uploadResponse.submissionId))
                    val timer = Timer()
                    // The first poll waits one interval as well, so the earliest result check
                    // comes 5500 ms after the upload and then every 5500 ms. The task gets the
                    // timer so it can cancel it.
                    timer.scheduleAtFixedRate(ImageReadyCheckTimer(submissionId, timer), CHECK_RESULT_INTERVAL_IN_MS.toLong(), CHECK_RESULT_INTERVAL_IN_MS.toLong())

                } catch (e: ApiClientException) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            progressdialog.dismiss()
                            Toast.makeText(mActivity, "Timeout : Your internet might be slow, please try again", Toast.LENGTH_SHORT).show()

                            e.printStackTrace()
                        }
                    })
                    isProcessing = false
                }
            }
        }).start()
    }

    /**
     * TimerTask that polls one submission. It stops its timer once the status is exactly
     * "finished" (the comparison is case-sensitive), "failed" or "error", or once any call throws;
     * on failure the dialog is closed and another style may be picked. Any other status keeps it
     * polling at the fixed rate. A null submission id becomes the string "null" through toString().
     */
    private inner class ImageReadyCheckTimer(submissionId: String?, private val mTimer: Timer) : TimerTask() {
        /**
         * Submission id as text, set once in the init block below.
         */
        private val mSubmissionId: String

        override fun run() {
            try {
                // resultGet is a blocking call made on the Timer's own thread, not the UI thread.
                val result = deepArtEffectsClient.resultGet(mSubmissionId)
                val currentStatus = result.status
                Log.d(TAG, String.format("Submission status is %s", currentStatus))
                // Glide and view changes must happen on the UI thread, so the result load is
                // posted there.
                if (currentStatus.equals("finished")) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // Loading as a bitmap into gpuUndoRedoIv makes the result the
                            // committed image that later tools and SaveImage read from that view's
                            // drawable.
                            Glide.with(mActivity).asBitmap().listener(object : RequestListener<Bitmap?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Bitmap?>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // The committed photo goes back in place of the failed result.
                                    gpuUndoRedoIv.setImageBitmap(mImageBitmap)
                                    progressdialog.dismiss()
                                    Toast.makeText(mActivity, "Failed to apply filter", Toast.LENGTH_SHORT).show()
                                    // Returning true tells Glide the failure is handled, so the
                                    // target's own failure handling is not called.
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Bitmap?,
                                    model: Any?,
                                    target: Target<Bitmap?>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // The result is kept in helperBitmap, and styleAppliedCheck
                                    // marks that a style is now on screen for Done to record.
                                    helperBitmap = resource
                                    progressdialog.dismiss()
                                    styleAppliedCheck = true
                                    // Returning false lets Glide put the bitmap into gpuUndoRedoIv
                                    // itself.
                                    return false
                                }
                            }).load(result.url).into(gpuUndoRedoIv)

                            // These run right after the load is started, before it completes, so
                            // gpuUndoRedoIv is made visible while Glide is still fetching.
                            gpuImageView.setVisibility(View.INVISIBLE)
                            gpuUndoRedoIv.setVisibility(View.VISIBLE)
                        }

                    })
                    // Cleared and cancelled as soon as the load is queued, not when it ends.
                    // Calling Timer.cancel from inside run lets this run finish and stops any
                    // later ones.
                    isProcessing = false
                    mTimer.cancel()
                } else if (currentStatus.equals("failed") || currentStatus.equals("error")) {
                    giveUp("Failed to apply filter")
                }
            } catch (e: Exception) {
                // Any exception during the status check, including network errors from resultGet,
                // ends polling the same way as a failed status.
                giveUp("Timeout : Your internet might be slow, please try again")
            }
        }

        /** Closes the dialog with the message, frees the styles for another pick and stops polling. */
        private fun giveUp(message: String) {
            // The dialog and toast are UI work, so they are posted; the flag and timer below are
            // changed on the timer thread.
            runOnUiThread {
                progressdialog.dismiss()
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show()
            }
            isProcessing = false
            mTimer.cancel()
        }

        /**
         * A null id turns into the text "null" here, so polling still starts and the service call
         * decides what happens.
         */
        init {
            mSubmissionId = submissionId.toString()
        }
    }
    /**
     * Encodes the bitmap as a quality-100 JPEG and returns it as base64. Base64.DEFAULT inserts
     * line breaks into the output, and that text goes into the upload request as is.
     */
    private fun convertBitmapToBase64(imageBitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    companion object {

        /**
         * Log tag taken from MainActivity's simple class name.
         */
        private val TAG = MainActivity::class.java.simpleName
        private const val REQUEST_GALLERY = 100

        /**
         * Side limit handed to ImageHelper when a photo is loaded for the preview or for an
         * upload.
         */
        private const val IMAGE_MAX_SIDE_LENGTH = 768
        /**
         * Delay before the first status check and the period between checks, in milliseconds.
         */
        private const val CHECK_RESULT_INTERVAL_IN_MS = 5500

        /**
         * Asks the media scanner to index the saved file so that gallery apps list it.
         */
        private fun refreshGallery(s: String, context: Context) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(File(s))
            context.sendBroadcast(intent)
        }

        /**
         * Maps a type name to a new filter with its starting values; every call builds a fresh
         * instance, so no filter object is shared between switches. Names must match exactly,
         * including case and spelling, and any other name throws NoWhenBranchMatchedException. For
         * types that have an adjuster, switchFilterTo overwrites the starting value right away.
         */
        private fun createFilterForType(context: Context, type: String): GPUImageFilter {
            return when (type) {
                "CONTRAST" -> GPUImageContrastFilter(2.0f)
                "GAMMA" -> GPUImageGammaFilter(2.0f)
                "INVERT" -> GPUImageColorInvertFilter()
                "PIXELATION" -> GPUImagePixelationFilter()
                "HUE" -> GPUImageHueFilter(90.0f)
                "BRIGHTNESS" -> GPUImageBrightnessFilter(1.5f)
                "GRAYSCALE" -> GPUImageGrayscaleFilter()
                "SEPIA" -> GPUImageSepiaToneFilter()
                "SHARPEN" -> GPUImageSharpenFilter()
                "SOBEL_EDGE_DETECTION" -> GPUImageSobelEdgeDetectionFilter()
                "THRESHOLD_EDGE_DETECTION" -> GPUImageThresholdEdgeDetectionFilter()
                "POSTERIZE" -> GPUImagePosterizeFilter()
                "FILTER_GROUP" -> GPUImageFilterGroup(
                    listOf(
                        GPUImageContrastFilter(),
                        GPUImageDirectionalSobelEdgeDetectionFilter(),
                        GPUImageGrayscaleFilter()
                            )
                )
                "SATURATION" -> GPUImageSaturationFilter(1.0f)
                "EXPOSURE" -> GPUImageExposureFilter(0.0f)
                "HIGHLIGHT_SHADOW" -> GPUImageHighlightShadowFilter(0.0f, 1.0f)
                "MONOCHROME" -> GPUImageMonochromeFilter(
                    1.0f,
                    floatArrayOf(
                        0.6f,
                        0.45f,
                        0.3f,
                        1.0f
                    )
                )
                "OPACITY" -> GPUImageOpacityFilter(1.0f)
                "RGB" -> GPUImageRGBFilter(1.0f, 1.0f, 1.0f)
                "WHITE_BALANCE" -> GPUImageWhiteBalanceFilter(5000.0f, 0.0f)
                "VIGNETTE" -> GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0.0f, 0.0f, 0.0f), 0.3f, 0.75f)
                "TONE_CURVE" -> {
                    val toneCurveFilter = GPUImageToneCurveFilter()
                    // The curve is read from a raw resource each time this type is chosen.
                    toneCurveFilter.setFromCurveFileInputStream(
                        context.resources.openRawResource(R.raw.tone_cuver_sample)
                    )
                    toneCurveFilter
                }
                "LUMINANCE" -> GPUImageLuminanceFilter()
                "LUMINANCE_THRESHSOLD" -> GPUImageLuminanceThresholdFilter(0.5f)
                "BLEND_DISSOLVE" -> createBlendFilter(context, GPUImageDissolveBlendFilter::class.java)
                "LOOKUP_AMATORKA" -> {
                    val lookupFilter = GPUImageLookupFilter()
                    // The lookup table image is decoded from a drawable each time this type is
                    // chosen.
                    lookupFilter.setBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.lookup_amatorka))
                    lookupFilter
                }
                "GAUSSIAN_BLUR" -> GPUImageGaussianBlurFilter()
                "CROSSHATCH" -> GPUImageCrosshatchFilter()
                "BOX_BLUR" -> GPUImageBoxBlurFilter()
                "CGA_COLORSPACE" -> GPUImageCGAColorspaceFilter()
                "DILATION" -> GPUImageDilationFilter()
                "KUWAHARA" -> GPUImageKuwaharaFilter()
                "RGB_DILATION" -> GPUImageRGBDilationFilter()
                "TOON" -> GPUImageToonFilter()
                "SMOOTH_TOON" -> GPUImageSmoothToonFilter()
                "BULGE_DISTORTION" -> GPUImageBulgeDistortionFilter()
                "GLASS_SPHERE" -> GPUImageGlassSphereFilter()
                "HAZE" -> GPUImageHazeFilter()
                "LAPLACIAN" -> GPUImageLaplacianFilter()
                "NON_MAXIMUM_SUPPRESSION" -> GPUImageNonMaximumSuppressionFilter()
                "SWIRL" -> GPUImageSwirlFilter()
                "WEAK_PIXEL_INCLUSION" -> GPUImageWeakPixelInclusionFilter()
                "FALSE_COLOR" -> GPUImageFalseColorFilter()
                "COLOR_BALANCE" -> GPUImageColorBalanceFilter()
                "LEVELS_FILTER_MIN" -> GPUImageLevelsFilter()
                "BILATERAL_BLUR" -> GPUImageBilateralBlurFilter()
                "TRANSFORM2D" -> GPUImageTransformFilter()
                "SOLARIZE" -> GPUImageSolarizeFilter()
                "VIBRANCE" ->GPUImageVibranceFilter()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Creates the two-input filter by reflection and sets lookup_amatorka as its second image.
         * If the class cannot be created or is not a GPUImageTwoInputFilter, the error is printed
         * and a plain GPUImageFilter, which draws the image unchanged, is returned instead.
         */
        private fun createBlendFilter(context: Context, filterClass: Class<*>): GPUImageFilter {
            return try {
                val filter = filterClass.newInstance() as GPUImageTwoInputFilter
                filter.setBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.lookup_amatorka))
                filter
            } catch (e: Exception) {
                e.printStackTrace()
                GPUImageFilter()
            }
        }

    }

    /**
     * Turns a percentage into the parameter of one filter. The init block at the end picks the
     * adjuster by the first matching is-check; a filter with no match gets null, so canAdjust
     * returns false, adjust does nothing and switchFilterTo hides the seek bar.
     */
    class FilterAdjuster(filter: GPUImageFilter) {
        private val adjuster: Adjuster?

        fun canAdjust(): Boolean {
            // switchFilterTo uses this to decide whether the seek bar is shown for the new filter.
            return adjuster != null
        }

        fun adjust(percentage: Int) {
            if (adjuster != null) {
                adjuster.adjust(percentage)
            }
        }

        /**
         * Base of the per-filter adjusters; both range overloads place the percentage on a
         * straight line from start (at 0) to end (at 100).
         */
        private abstract inner class Adjuster(filter: GPUImageFilter) {
            protected val filter: GPUImageFilter
            abstract fun adjust(percentage: Int)
            /**
             * Integer form: the product is divided before start is added, so fractions are
             * dropped. For example, 60 on 1..50 gives 49 * 60 / 100 = 29, plus 1 is 30.
             */
            protected fun range(percentage: Int, start: Int, end: Int): Int {
                return (end - start) * percentage / 100 + start
            }

            /**
             * Float form of the same line: 70 on 0..2 gives 1.4, 0 gives start and 100 gives end.
             * Values outside 0..100 land beyond the ends.
             */
            protected fun range(percentage: Int, start: Float, end: Float): Float {
                return (end - start) * percentage / 100.0f + start
            }

            init {
                this.filter = filter
            }
        }

        /**
         * Sharpness from -4 to 4, with 0 at 50; the Sharpen tool's adjust(70) gives 1.6.
         */
        private inner class SharpnessAdjuster(filter: GPUImageSharpenFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSharpenFilter).setSharpness(range(percentage, -4.0f, 4.0f))
            }
        }

        /**
         * Pixel size from 1 to 100; 60 gives 99 * 0.6 + 1 = 60.4.
         */
        private inner class PixelationAdjuster(filter: GPUImagePixelationFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImagePixelationFilter).setPixel(range(percentage, 1.0f, 100.0f))
            }
        }

        /**
         * Hue angle from 0 to 360; 60 gives 216.
         */
        private inner class HueAdjuster(filter: GPUImageHueFilter) : Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageHueFilter).setHue(range(percentage, 0.0f, 360.0f))
            }
        }

        /**
         * Contrast from 0 to 2, with 1 at 50; init's adjust(70) gives 1.4.
         */
        private inner class ContrastAdjuster(filter: GPUImageContrastFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageContrastFilter).setContrast(range(percentage, 0.0f, 2.0f))
            }
        }

        /**
         * Gamma from 0 to 3; Autofix's adjust(60) gives 1.8.
         */
        private inner class GammaAdjuster(filter: GPUImageGammaFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageGammaFilter).setGamma(range(percentage, 0.0f, 3.0f))
            }
        }

        /**
         * Brightness from -1 to 1, with 0 at 50; Autofix's adjust(70) gives 0.4.
         */
        private inner class BrightnessAdjuster(filter: GPUImageBrightnessFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageBrightnessFilter).setBrightness(range(percentage, -1.0f, 1.0f))
            }
        }

        /**
         * Sepia intensity from 0 to 2.
         */
        private inner class SepiaAdjuster(filter: GPUImageSepiaToneFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSepiaToneFilter).setIntensity(range(percentage, 0.0f, 2.0f))
            }
        }

        /**
         * Edge line size from 0 to 5.
         */
        private inner class SobelAdjuster(filter: GPUImageSobelEdgeDetectionFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSobelEdgeDetectionFilter).setLineSize(
                    range(
                        percentage,
                        0.0f,
                        5.0f
                    )
                )
            }
        }

        /**
         * Edge line size from 0 to 5, with the threshold set to 0.9 on every call; the Sketch
         * tool's adjust(70) gives line size 3.5.
         */
        private inner class ThresholdAdjuster(filter: GPUImageThresholdEdgeDetectionFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageThresholdEdgeDetectionFilter).setLineSize(
                    range(
                        percentage,
                        0.0f,
                        5.0f
                    )
                )
                filter.setThreshold(0.9f)
            }
        }

        /**
         * Ignores the percentage and sets the same 3x3 kernel on every call.
         */
        private inner class ThreeXThreeConvolutionAjuster(filter: GPUImage3x3ConvolutionFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImage3x3ConvolutionFilter).setConvolutionKernel(
                    floatArrayOf(
                        -1.0f,
                        0.0f,
                        1.0f,
                        -2.0f,
                        0.0f,
                        2.0f,
                        -1.0f,
                        0.0f,
                        1.0f
                    )
                )
            }
        }

        /**
         * Emboss intensity from 0 to 4.
         */
        private inner class EmbossAdjuster(filter: GPUImageEmbossFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageEmbossFilter).setIntensity(range(percentage, 0.0f, 4.0f))
            }
        }

        /**
         * Line size from 0 to 5.
         */
        private inner class GPU3x3TextureAdjuster(filter: GPUImage3x3TextureSamplingFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImage3x3TextureSamplingFilter).setLineSize(range(percentage, 0.0f, 5.0f))
            }
        }

        /**
         * Color levels from 1 to 50 through the integer range; 60 gives 30.
         */
        private inner class PosterizeAdjuster(filter: GPUImagePosterizeFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImagePosterizeFilter).setColorLevels(range(percentage, 1, 50))
            }
        }

        /**
         * Saturation from 0 to 2, with 1 at 50; Autofix's adjust(60) gives 1.2.
         */
        private inner class SaturationAdjuster(filter: GPUImageSaturationFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSaturationFilter).setSaturation(range(percentage, 0.0f, 2.0f))
            }
        }

        /**
         * Exposure from -10 to 10; 60 gives 2.
         */
        private inner class ExposureAdjuster(filter: GPUImageExposureFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageExposureFilter).setExposure(range(percentage, -10.0f, 10.0f))
            }
        }

        /**
         * Shadows and highlights move together from 0 to 1 on one percentage.
         */
        private inner class HighlightShadowAdjuster(filter: GPUImageHighlightShadowFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageHighlightShadowFilter).setShadows(range(percentage, 0.0f, 1.0f))
                filter.setHighlights(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Monochrome intensity from 0 to 1.
         */
        private inner class MonochromeAdjuster(filter: GPUImageMonochromeFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageMonochromeFilter).setIntensity(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Opacity from 0 to 1.
         */
        private inner class OpacityAdjuster(filter: GPUImageOpacityFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageOpacityFilter).setOpacity(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Only the red channel moves, from 0 to 1; green and blue keep the starting values from
         * createFilterForType.
         */
        private inner class RGBAdjuster(filter: GPUImageRGBFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageRGBFilter).setRed(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Temperature from 2000 to 8000; 60 gives 5600.
         */
        private inner class WhiteBalanceAdjuster(filter: GPUImageWhiteBalanceFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageWhiteBalanceFilter).setTemperature(
                    range(
                        percentage,
                        2000.0f,
                        8000.0f
                    )
                )
            }
        }

        /**
         * Vignette start from 0 to 1.
         */
        private inner class VignetteAdjuster(filter: GPUImageVignetteFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageVignetteFilter).setVignetteStart(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Luminance threshold from 0 to 1.
         */
        private inner class LuminanceThresholdAdjuster(filter: GPUImageLuminanceThresholdFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageLuminanceThresholdFilter).setThreshold(
                    range(
                        percentage,
                        0.0f,
                        1.0f
                    )
                )
            }
        }

        /**
         * Dissolve mix from 0 to 1.
         */
        private inner class DissolveBlendAdjuster(filter: GPUImageDissolveBlendFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageDissolveBlendFilter).setMix(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Blur size from 0 to 1; the Blur tool's adjust(70) gives 0.7.
         */
        private inner class GaussianBlurAdjuster(filter: GPUImageGaussianBlurFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageGaussianBlurFilter).setBlurSize(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Hatch spacing from 0 to 0.06 and line width from 0 to 0.006 on the same percentage; 60
         * gives 0.036 and 0.0036.
         */
        private inner class CrosshatchBlurAdjuster(filter: GPUImageCrosshatchFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageCrosshatchFilter)
                    .setCrossHatchSpacing(
                        range(
                            percentage,
                            0.0f,
                            0.06f
                        )
                    )
                filter.setLineWidth(range(percentage, 0.0f, 0.006f))
            }
        }

        /**
         * Radius from 0 to 1 and scale from -1 to 1 on the same percentage; the Distortion tool's
         * adjust(70) gives radius 0.7 and scale 0.4.
         */
        private inner class BulgeDistortionAdjuster(filter: GPUImageBulgeDistortionFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageBulgeDistortionFilter).setRadius(range(percentage, 0.0f, 1.0f))
                filter.setScale(range(percentage, -1.0f, 1.0f))
            }
        }

        /**
         * Sphere radius from 0 to 1.
         */
        private inner class GlassSphereAdjuster(filter: GPUImageGlassSphereFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageGlassSphereFilter).setRadius(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Distance and slope both from -0.3 to 0.3; 60 gives 0.06 for each.
         */
        private inner class HazeAdjuster(filter: GPUImageHazeFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageHazeFilter).setDistance(range(percentage, -0.3f, 0.3f))
                filter.setSlope(range(percentage, -0.3f, 0.3f))
            }
        }

        /**
         * Sphere radius from 0 to 1.
         */
        private inner class SphereRefractionAdjuster(filter: GPUImageSphereRefractionFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSphereRefractionFilter).setRadius(range(percentage, 0.0f, 1.0f))
            }
        }

        /**
         * Swirl angle from 0 to 2.
         */
        private inner class SwirlAdjuster(filter: GPUImageSwirlFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSwirlFilter).setAngle(range(percentage, 0.0f, 2.0f))
            }
        }

        /**
         * Midtones get three shifts from one percentage; the second and third use integer halves
         * and thirds, so 60 gives 0.6, 0.3 and 0.2, and 61 gives 0.61, 0.3 and 0.2.
         */
        private inner class ColorBalanceAdjuster(filter: GPUImageColorBalanceFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageColorBalanceFilter).setMidtones(
                    floatArrayOf(
                        range(
                            percentage,
                            0.0f,
                            1.0f
                        ),
                        range(percentage / 2, 0.0f, 1.0f),
                        range(percentage / 3, 0.0f, 1.0f)
                    )
                )
            }
        }

        /**
         * Min stays 0 and max 1 while the middle level moves from 0 to 1.
         */
        private inner class LevelsMinMidAdjuster(filter: GPUImageLevelsFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageLevelsFilter).setMin(0.0f, range(percentage, 0.0f, 1.0f), 1.0f)
            }
        }

        /**
         * Distance normalization factor from 0 to 15.
         */
        private inner class BilateralAdjuster(filter: GPUImageBilateralBlurFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageBilateralBlurFilter).setDistanceNormalizationFactor(
                    range(
                        percentage,
                        0.0f,
                        15.0f
                    )
                )
            }
        }

        /**
         * Rotates about the z axis by whole degrees, 360 * percentage / 100 in integer maths, so
         * 60 gives 216 and 100 a full turn that looks like 0.
         */
        private inner class RotateAdjuster(filter: GPUImageTransformFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                // android.opengl.Matrix fills this 16-float array as a 4x4 matrix for
                // setTransform3D.
                val mat = FloatArray(16)
                Matrix.setRotateM(mat, 0, (360 * percentage / 100).toFloat(), 0.0f, 0.0f, 1.0f)
                (filter as GPUImageTransformFilter).setTransform3D(mat)
            }
        }

        /**
         * Solarize threshold from 0 to 1.
         */
        private inner class SolarizeAdjuster(filter: GPUImageSolarizeFilter) :
            Adjuster(filter) {
            override fun adjust(percentage: Int) {
                (filter as GPUImageSolarizeFilter).setThreshold(range(percentage, 0.0f, 1.0f))
            }
        }
        /**
         * Vibrance from -1.2 to 1.2; 60 gives 0.24.
         */
        private inner class VibranceAdjuster(filter: GPUImageVibranceFilter) : Adjuster(filter) {
            override fun adjust(percentage: Int)
            { (filter as GPUImageVibranceFilter).setVibrance(range(percentage, -1.2f, 1.2f));
            }
        }
        /**
         * Checks run in the order written and the first match wins; a filter matching none of them
         * leaves adjuster null.
         */
        init {
            adjuster = if (filter is GPUImageSharpenFilter) {
                SharpnessAdjuster(filter)
            } else if (filter is GPUImageSepiaToneFilter) {
                SepiaAdjuster(filter)
            } else if (filter is GPUImageContrastFilter) {
                ContrastAdjuster(filter)
            } else if (filter is GPUImageGammaFilter) {
                GammaAdjuster(filter)
            } else if (filter is GPUImageBrightnessFilter) {
                BrightnessAdjuster(filter)
            } else if (filter is GPUImageSobelEdgeDetectionFilter) {
                SobelAdjuster(filter)
            } else if (filter is GPUImageThresholdEdgeDetectionFilter) {
                ThresholdAdjuster(filter)
            } else if (filter is GPUImage3x3ConvolutionFilter) {
                ThreeXThreeConvolutionAjuster(filter)
            } else if (filter is GPUImageEmbossFilter) {
                EmbossAdjuster(filter)
            } else if (filter is GPUImage3x3TextureSamplingFilter) {
                GPU3x3TextureAdjuster(filter)
            } else if (filter is GPUImageHueFilter) {
                HueAdjuster(filter)
            } else if (filter is GPUImagePosterizeFilter) {
                PosterizeAdjuster(filter)
            } else if (filter is GPUImagePixelationFilter) {
                PixelationAdjuster(filter)
            } else if (filter is GPUImageSaturationFilter) {
                SaturationAdjuster(filter)
            } else if (filter is GPUImageExposureFilter) {
                ExposureAdjuster(filter)
            } else if (filter is GPUImageHighlightShadowFilter) {
                HighlightShadowAdjuster(filter)
            } else if (filter is GPUImageMonochromeFilter) {
                MonochromeAdjuster(filter)
            } else if (filter is GPUImageOpacityFilter) {
                OpacityAdjuster(filter)
            } else if (filter is GPUImageRGBFilter) {
                RGBAdjuster(filter)
            } else if (filter is GPUImageWhiteBalanceFilter) {
                WhiteBalanceAdjuster(filter)
            } else if (filter is GPUImageVignetteFilter) {
                VignetteAdjuster(filter)
            } else if (filter is GPUImageLuminanceThresholdFilter) {
                LuminanceThresholdAdjuster(filter)
            } else if (filter is GPUImageDissolveBlendFilter) {
                DissolveBlendAdjuster(filter)
            } else if (filter is GPUImageGaussianBlurFilter) {
                GaussianBlurAdjuster(filter)
            } else if (filter is GPUImageCrosshatchFilter) {
                CrosshatchBlurAdjuster(filter)
            } else if (filter is GPUImageBulgeDistortionFilter) {
                BulgeDistortionAdjuster(filter)
            } else if (filter is GPUImageGlassSphereFilter) {
                GlassSphereAdjuster(filter)
            } else if (filter is GPUImageHazeFilter) {
                HazeAdjuster(filter)
            } else if (filter is GPUImageSphereRefractionFilter) {
                SphereRefractionAdjuster(filter)
            } else if (filter is GPUImageSwirlFilter) {
                SwirlAdjuster(filter)
            } else if (filter is GPUImageColorBalanceFilter) {
                ColorBalanceAdjuster(filter)
            } else if (filter is GPUImageLevelsFilter) {
                LevelsMinMidAdjuster(filter)
            } else if (filter is GPUImageBilateralBlurFilter) {
                BilateralAdjuster(filter)
            } else if (filter is GPUImageTransformFilter) {
                RotateAdjuster(filter)
            } else if (filter is GPUImageSolarizeFilter) {
                SolarizeAdjuster(filter)
            } else if (filter is GPUImageVibranceFilter) {
                VibranceAdjuster(filter);
            } else {
                null
            }
        }
    }

    /**
     * Shows the yes/no alert. Both buttons do the same thing: close it, hide the filter list, the
     * seek bar and the GPU preview, and set imageTypeCheck.
     */
    private fun GpuToGlideAlertDialog() {
        alertDialog = Dialog(this)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.alert_dialog)
        alertDialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
        val yes = alertDialog.findViewById<Button>(R.id.yesBtn)
        val no = alertDialog.findViewById<Button>(R.id.noBtn)
        yes.setOnClickListener {
            alertDialog.dismiss()
            horizontal_recycler_view.visibility = View.GONE
            seekBar.visibility = View.GONE
            gpuImageView.visibility = View.GONE
            imageTypeCheck = true
        }
        no.setOnClickListener {
            alertDialog.dismiss()
            horizontal_recycler_view.visibility = View.GONE
            seekBar.visibility = View.GONE
            gpuImageView.visibility = View.GONE
            imageTypeCheck = true
        }
    }

    /**
     * Wires the style callback and the buttons. It runs after init, so the views, dialogs and
     * PhotoEditor these handlers use are already in place.
     */
    private fun setListeners() {

        // Handles a tap on a style. "normal", in any letter case, puts mImageBitmap back into
        // gpuUndoRedoIv and clears styleAppliedCheck, even while an upload is running. Any other
        // id starts an upload unless one is already in progress.
        myOnClick = object : Styles_Adapter.MyOnClick {
            override fun myOnClick(styleId: String) {
                if (styleId.equals("normal", ignoreCase = true)) {
                    gpuUndoRedoIv.setImageBitmap(mImageBitmap)
                    styleAppliedCheck = false


                } else if (!isProcessing) {
                    if (deepArtFile != null) {
                        // Reloading from deepArtFile picks up the latest Done result, since Done
                        // writes it to that file.
                        mImageBitmap = ImageHelper.loadSizeLimitedBitmapFromUri(
                            Uri.fromFile(deepArtFile),
                            contentResolver, IMAGE_MAX_SIDE_LENGTH
                        )

                    }
                    // If loading gave no bitmap, only the toast below runs and no upload starts.
                    if (mImageBitmap != null) {
                        showProgressDialog()
                        Log.d(TAG, String.format("Style with ID %s clicked.", styleId))
                        // Set on the UI thread before the upload thread starts, so a second tap
                        // right after is ignored.
                        isProcessing = true
                        uploadImage(styleId)
                    } else {
                        Toast.makeText(mActivity, "Failed to apply filter", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }



        // Commits the preview: bitmapWithFilterApplied renders the GPU image with its filter
        // offscreen, and the result becomes the image in gpuUndoRedoIv, ivForGlide and
        // mImageBitmap and is written to the temp file that later uploads read.
        done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bitmap = gpuImageView.gpuImage!!.bitmapWithFilterApplied
                gpuUndoRedoIv.setImageBitmap(bitmap)
                ivForGlide.setImageBitmap(bitmap)
                mImageBitmap = bitmap
                deepArtFile = saveDeepArtTemp(bitmap!!)
                // Resets to a pass-through filter so the next setImage on the GPU view shows the
                // committed image unfiltered.
                gpuImageView.filter = GPUImageFilter()
                // A committed style result locks the Effects category from here on.
                if (styleAppliedCheck){
                    styleSavedCheck=true
                }

                gpuUndoRedoIv.visibility = View.VISIBLE
                gpuImageView.visibility = View.GONE
                toolsOuterLayout.visibility = View.VISIBLE
                operationsLayout.visibility = View.GONE
                filtersRv.visibility = View.GONE
            }
        })
        // Only swaps the views back and uninstalls the filter. The committed bitmaps are
        // untouched, so the filter preview is simply dropped.
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gpuImageView.filter = GPUImageFilter()
                gpuUndoRedoIv.visibility = View.VISIBLE
                gpuImageView.visibility = View.GONE
                toolsOuterLayout.visibility = View.VISIBLE
                operationsLayout.visibility = View.GONE
                filtersRv.visibility = View.GONE
            }
        })
        // Saving runs as an AsyncTask: views are captured in onPreExecute, merged in the
        // background and written in onPostExecute.
        finished.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SaveImage().execute()
            }
        })
        // Asks before leaving; Yes opens Main_Activity1 and finishes this activity, No just closes
        // the dialog.
        home.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = Dialog(this@Image_Editing)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.alert_dialog)
                dialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                val message = dialog.findViewById<TextView>(R.id.dialog_text)
                message.text = "Do You want to Discard Changes ?"
                val yes = dialog.findViewById<Button>(R.id.yesBtn)
                val no = dialog.findViewById<Button>(R.id.noBtn)
                dialog.show()
                yes.setOnClickListener {
                    dialog.dismiss()
                    startActivity(Intent(this@Image_Editing, Main_Activity1::class.java))
                    finish()
                }
                no.setOnClickListener { dialog.dismiss() }
            }
        })
        // Undo and redo act on the PhotoEditor overlay items only, not on GPU filters or styles.
        undo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPhotoEditor.undo()
            }
        })
        redo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPhotoEditor.redo()
            }
        })
        // While held, shows the photo as first loaded over the editor and hides the GPU preview
        // and the overlay; release restores them. Returning true consumes the gesture, so this
        // listener also gets the ACTION_UP.
        compare.setOnTouchListener(object : View.OnTouchListener {
            // Only a preview that the press hid is shown again on release.
            var gpuHidden = false
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // myBitmap never changes after init, so compare shows the unedited input even
                    // after several Done commits.
                    compareImage.setImageBitmap(myBitmap)
                    compareImage.visibility = View.VISIBLE
                    gpuHidden = gpuImageView.visibility == View.VISIBLE
                    if (gpuHidden) gpuImageView.visibility = View.GONE
                    // The overlay is hidden on press and shown on release whether or not it had
                    // been visible.
                    if (mPhotoEditorView.visibility == View.VISIBLE) mPhotoEditorView.visibility =
                        View.GONE
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    compareImage.visibility = View.GONE
                    if (gpuHidden) gpuImageView.visibility = View.VISIBLE
                    if (mPhotoEditorView.visibility == View.GONE) mPhotoEditorView.visibility =
                        View.VISIBLE
                }
                return true
            }
        })
    }
    /**
     * Non-cancelable dialog covering the whole DeepArt round trip. It is closed when a request or
     * the submission fails, or once the result image has loaded or failed to load. The native ad
     * slot inside it is shown only if an ad has already loaded.
     */
    private fun showProgressDialog() {
        // A new dialog is built on each style pick and stored in progressdialog, which the upload
        // thread and timer task dismiss.
        progressdialog = Dialog(this@Image_Editing)
        progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressdialog.setContentView(R.layout.deep_art_filter_processing_dialog)
        progressdialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        progressdialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        progressdialog.setCancelable(false)
        progressdialog.setCanceledOnTouchOutside(false)

        // The ad slot is looked up inside this dialog's layout and kept in nativeAdLayout.
        nativeAdLayout = progressdialog.findViewById(R.id.native_ad)
        if (MyAdsManager.nativeAd != null) {
            if (MyAdsManager.nativeAd.isAdLoaded()) {
                nativeAdLayout!!.visibility=View.VISIBLE
                MyAdsManager.getInstance()
                MyAdsManager.inflateAd(this, MyAdsManager.nativeAd, nativeAdLayout)
            } else {
                nativeAdLayout!!.visibility=View.GONE
            }
        } else {
            nativeAdLayout!!.visibility=View.GONE
        }
        progressdialog.show()
    }

    /**
     * Merges and writes the final image. Its inputs come through the b and bm fields set in
     * onPreExecute, not through execute arguments.
     */
    private inner class SaveImage : AsyncTask<Bitmap?, Bitmap?, Bitmap?>() {
        lateinit var mDialog: Dialog
        override fun onPreExecute() {
            // Loads the committed image into the GPU view; whatever filter is installed there is
            // applied by bitmapWithFilterApplied below, which is the pass-through filter after
            // Done or Cancel.
            val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
            if (bitmap != null) {
                gpuImageView.setImage(bitmap)
            }
            if (gpuImageView.gpuImage != null) {
                // Removes the selection frame around the active overlay item so that it is not
                // captured in the drawing cache.
                mPhotoEditor.clearHelperBox()
                // The drawing cache renders the overlay view at the view's own size;
                // combineBitmaps scales it and the photo to a common size.
                mPhotoEditorView.isDrawingCacheEnabled = true
                b = mPhotoEditorView.drawingCache
                bm = gpuImageView.gpuImage.bitmapWithFilterApplied
                mDialog = Dialog(this@Image_Editing)
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                mDialog.setContentView(R.layout.music_progress_dialog)
                mDialog.setCanceledOnTouchOutside(false)
                mDialog.setCancelable(false)
                mDialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val loadingText = mDialog.findViewById<TextView>(R.id.loading)
                loadingText.text = "Saving Image..."
                mDialog.show()
            }
        }

        /**
         * Runs off the UI thread. A missing capture gives null, which onPostExecute reports as a
         * save error; a merge with no visible pixel also gives null from cropBitmapTransparency.
         */
        override fun doInBackground(vararg voids: Bitmap?): Bitmap? {
            if (bm != null && b != null) {
                return cropBitmapTransparency(combineBitmaps(bm!!, b!!))
            }
            return null
        }

        /**
         * Writes only if the JPEG size fits in free internal storage; for example, 4_000_000 bytes
         * with 10_000_000 free goes ahead, while the reverse shows the storage dialog.
         */
        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                bmSize = bitmapSize(bitmap)
                val memory = availableInternalMemorySize
                if (bmSize != 0L) {
                    if (bmSize > 0) {
                        if (bmSize > memory) {
                            val dialog = Dialog(this@Image_Editing)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.alert_dialog)
                            dialog.window!!.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                            )
                            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            val message = dialog.findViewById<TextView>(R.id.dialog_text)
                            val exMark = dialog.findViewById<TextView>(R.id.exclamation_mark)
                            exMark.visibility = View.GONE
                            val titleText = dialog.findViewById<TextView>(R.id.alertTitle)
                            titleText.visibility = View.VISIBLE
                            titleText.text = "Storage full !"
                            titleText.setBackgroundColor(resources.getColor(R.color.transparent))
                            message.text = "Please free up some space and try again"
                            val ok = dialog.findViewById<Button>(R.id.yesBtn)
                            val no = dialog.findViewById<Button>(R.id.noBtn)
                            no.visibility = View.GONE
                            ok.text = "OK"
                            dialog.show()
                            ok.setOnClickListener {
                                dialog.dismiss()
                                finishAffinity()
                            }
                        } else {
                            // mkdir creates only the last folder, so the mainFolder directory
                            // above it has to exist already.
                            val file =
                                File(GlobalData.mainDir.absolutePath, GlobalData.mainFolder + "/" + GlobalData.savedImages)
                            if (!file.exists()) {
                                file.mkdir()
                            }
                            // File names are IMAGE followed by the current time in milliseconds,
                            // so two saves in the same millisecond would share a name.
                            val file2 = File(file, "IMAGE" + System.currentTimeMillis() + ".jpg")
                            // A failure while writing closes the dialog, shows an error and
                            // returns before the input file is deleted or the screen is left.
                            try {
                                val fileOutputStream = FileOutputStream(file2)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                                fileOutputStream.flush()
                                fileOutputStream.close()
                                Toast.makeText(this@Image_Editing, "Saved", Toast.LENGTH_SHORT).show()
                                // Called after the stream is closed, so the scanner sees the
                                // finished file.
                                refreshGallery(file2.path, this@Image_Editing)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                mDialog.dismiss()
                                Toast.makeText(this@Image_Editing, "Error Saving Image", Toast.LENGTH_SHORT).show()
                                return
                            }

                            // After a successful write, the input file named by the "path" extra is
                            // deleted and the activity returns to Main_Activity1.
                            val myFile = extras!!.getString("path")
                            val file3 = File(myFile!!)
                            if (file3.exists()) {
                                file3.delete()
                            }
                            startActivity(Intent(this@Image_Editing, Main_Activity1::class.java))
                            finish()
                            mDialog.dismiss()
                        }
                    }
                }
            } else {
                // A null merge result ends here with an error toast and the editor still open.
                mDialog.dismiss()
                Toast.makeText(this@Image_Editing, "Error Saving Image", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Plays the fade-in on the tool grid when the Filters category opens it; the listener does
     * nothing.
     */
    private fun animation() {
        val fadeIn = AnimationUtils.loadAnimation(
            this,
            R.anim.tools_fade_in_anim
        )
        tools_rv.startAnimation(fadeIn)
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Shows the progress dialog, then hands a blank bitmap with mBitmap's width, height and config
     * to createNewBitmap, which loads it as the overlay's source and closes the dialog.
     */
    private fun newBitmap(mBitmap: Bitmap) {
        progress.show()
        val bitmap = Bitmap.createBitmap(mBitmap.width, mBitmap.height, mBitmap.config)
        createNewBitmap.onBitmapCreated(bitmap)
    }

    /**
     * Finds the bounding box of pixels with alpha above 0 by reading every pixel, then cuts that
     * box out. For example, on a 100x100 bitmap whose only visible pixels lie in x 10..19 and y
     * 5..9, the result is a 10x5 bitmap taken from (10, 5).
     */
    fun cropBitmapTransparency(sourceBitmap: Bitmap): Bitmap? {
        // Min starts at the far edge and max at -1, so any visible pixel pulls them in, and a
        // bitmap with none leaves maxX below minX.
        var minX = sourceBitmap.width
        var minY = sourceBitmap.height
        var maxX = -1
        var maxY = -1
        for (y in 0 until sourceBitmap.height) {
            for (x in 0 until sourceBitmap.width) {
                // Shifting the ARGB int right by 24 and masking with 255 gives the alpha channel
                // as 0 to 255.
                val alpha: Int = sourceBitmap.getPixel(x, y) shr 24 and 255
                if (alpha > 0) {
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }
        // The width is maxX - minX + 1 because both ends are inclusive; a single visible pixel
        // gives a 1x1 bitmap.
        return if (maxX < minX || maxY < minY) null // Bitmap is entirely transparent
        else Bitmap.createBitmap(
            sourceBitmap,
            minX,
            minY,
            maxX - minX + 1,
            maxY - minY + 1
        )
    }

    /**
     * Stacks the overlay on the filtered photo in a new ARGB_8888 bitmap. The canvas takes the
     * larger width and the larger height of the two inputs; each is scaled by resizeBitmap and
     * drawn centred, photo first so the overlay lands on top. Areas neither input covers stay
     * transparent for cropBitmapTransparency to trim.
     */
    fun combineBitmaps(mSketchBitmap: Bitmap, mPhotoEditorViewBitmap: Bitmap): Bitmap {
        var mSketchBitmapHeight = mSketchBitmap.height
        var mSketchBitmapWidth = mSketchBitmap.width
        val mEditorBitmapHeight = mPhotoEditorViewBitmap.height
        val mEditorBitmapWidth = mPhotoEditorViewBitmap.width
        // For example, a 1200x800 photo and a 1000x900 overlay give a 1200x900 canvas.
        if (mSketchBitmapHeight <= mEditorBitmapHeight) {
            mSketchBitmapHeight = mEditorBitmapHeight
        }
        if (mSketchBitmapWidth <= mEditorBitmapWidth) {
            mSketchBitmapWidth = mEditorBitmapWidth
        }
        // Both inputs are scaled toward the same target size, so their centres line up on the
        // canvas.
        val sketchBM = resizeBitmap(mSketchBitmap, mSketchBitmapWidth, mSketchBitmapHeight)
        val editorBM = resizeBitmap(mPhotoEditorViewBitmap, mSketchBitmapWidth, mSketchBitmapHeight)
        val mResultBitmap = Bitmap.createBitmap(
            mSketchBitmapWidth, mSketchBitmapHeight,
            Bitmap.Config.ARGB_8888
        )
        val mCanvas = Canvas(mResultBitmap)
        // The offset is half the leftover space; a 1200x800 image on a 1200x900 canvas is drawn at
        // (0, 50).
        mCanvas.drawBitmap(
            sketchBM, (mResultBitmap.width / 2 - sketchBM.width / 2).toFloat(),
            (mResultBitmap.height / 2 - sketchBM.height / 2).toFloat(), null
        )
        mCanvas.drawBitmap(
            editorBM, (mResultBitmap.width / 2 - editorBM.width / 2).toFloat(),
            (mResultBitmap.height / 2 - editorBM.height / 2).toFloat(), null
        )
        return mResultBitmap
    }

    /**
     * Scales src toward the target while keeping its aspect ratio: a wide source takes the target
     * width and a tall one the target height. For example, 1000x500 toward 1200x900 has ratio 1000
     * / 1200, so the height becomes 500 / 0.833 = 600 and the result is 1200x600.
     */
    private fun resizeBitmap(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val widthOfSrc = src.width
        val heightOfSrc = src.height
        var newW = newWidth
        var newH = newHeight
        // A target side of exactly 1 skips both aspect branches, as does a square source, and the
        // source size is kept.
        if (widthOfSrc > heightOfSrc && newW != 1 && newH != 1) {
            val ratio = widthOfSrc.toFloat() / newW
            newH = (heightOfSrc / ratio).toInt()
        } else if (heightOfSrc > widthOfSrc && newW != 1 && newH != 1) {
            val ratio = heightOfSrc.toFloat() / newH
            newW = (widthOfSrc / ratio).toInt()
        } else {
            newW = widthOfSrc
            newH = heightOfSrc
        }
        // These two checks only act when the sides are equal, and they run in order, so the second
        // sees the width the first may have changed.
        if (newW == newH && newW < newWidth) {
            newW = newWidth
        }
        if (newW == newH && newH < newHeight) {
            newH = newHeight
        }
        return Bitmap.createScaledBitmap(src, newW, newH, true)
    }

    // Halves large bitmaps (sides of 2000px or more), keeping the aspect ratio
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        var width = bitmap.width
        var height = bitmap.height
        // Integer division comes first, so a side of 2050 gives 20 * 50 = 1000, not 1025. A side
        // below 2000 gives 1, which makes every branch below fail and keeps the original size;
        // 3000x1500 is returned at full size.
        val newWidth = if (width >= 2000) width / 100 * 50 else 1
        val newHeight = if (height >= 2000) height / 100 * 50 else 1
        // With both sides at least 2000, the longer side is halved and the other follows its
        // ratio; 3000x2500 gives 1500 and 2500 / 2 = 1250.
        if (width > height && newHeight != 1 && newWidth != 1) {
            height = (height / (width.toFloat() / newWidth)).toInt()
            width = newWidth
        } else if (height > width && newHeight != 1 && newWidth != 1) {
            width = (width / (height.toFloat() / newHeight)).toInt()
            height = newHeight
        } else if (newHeight != 1 && newWidth != 1) {
            height = newHeight
            width = newWidth
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Returns the byte length of a quality-100 JPEG of the bitmap, not its memory size. The
     * encoding runs on the calling thread, which is the UI thread in init and onPostExecute.
     */
    private fun bitmapSize(bitmap: Bitmap): Long {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        return byteArray.size.toLong()
    }

    /**
     * Free bytes on the data partition, as available blocks times block size; 250_000 blocks of
     * 4096 bytes is 1_024_000_000. From API 18 the long getters are used, and older releases give
     * int values widened to Long.
     */
    val availableInternalMemorySize: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize: Long
            val availableBlocks: Long
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.blockSizeLong
                availableBlocks = stat.availableBlocksLong
            } else {
                blockSize = stat.blockSize.toLong()
                availableBlocks = stat.availableBlocks.toLong()
            }
            return availableBlocks * blockSize
        }

    /**
     * PhotoEditor calls this when an overlay item is added; a positive count makes undo and redo
     * visible and turns undo on.
     */
    override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
        if (numberOfAddedViews > 0) {
            enableUndoRedo()
            enableUndo()
        }
    }

    /**
     * With no overlay items left, undo is dimmed to half alpha and disabled; otherwise it is
     * enabled again. Redo's visibility is not changed here.
     */
    override fun onRemoveViewListener(numberOfAddedViews: Int) {
        undoRedoCount = numberOfAddedViews
        if (numberOfAddedViews < 1) {
            disableUndo()
        } else {
            enableUndo()
        }
    }

    private fun enableUndoRedo() {
        redo.visibility = View.VISIBLE
        undo.visibility = View.VISIBLE
    }

    private fun enableUndo() {
        undo.isEnabled = true
        undo.alpha = 1.0f
    }

    private fun disableUndo() {
        undo.isEnabled = false
        undo.alpha = 0.5f
    }

    override fun onToolSelected(toolType: ToolTypeHRD?) {
    }

    /**
     * Brush settings from the properties sheet go straight to PhotoEditor and apply to the next
     * strokes.
     */
    override fun onColorChanged(colorCode: Int) {
        mPhotoEditor.setBrushColor(colorCode)
    }

    override fun onOpacityChanged(opacity: Int) {
        mPhotoEditor.setOpacity(opacity)
    }

    override fun onBrushSizeChanged(brushSize: Int) {
        mPhotoEditor.setBrushSize(brushSize)
    }

    /**
     * Adds the chosen emoji as a new overlay item.
     */
    override fun onEmojiClick(emojiUnicode: String) {
        mPhotoEditor.addEmoji(emojiUnicode)
    }

    /**
     * Adds the sticker bitmap as a new overlay item.
     */
    override fun onStickerClick(bitmap: Bitmap) {
        mPhotoEditor.addImage(bitmap)
    }

    override fun onStartViewChangeListener(viewType: ViewType) {

    }

    override fun onStopViewChangeListener(viewType: ViewType) {

    }

    override fun onRemoveViewListener(type: ViewType?, count: Int) {
    }

    /**
     * Routes a category tap. Filters toggles the tool grid with its blurred backdrop; Effects
     * toggles the style list, or the loading panel when styles are missing or empty, unless a
     * style result was committed; the other names close open panels, hide the seek bar and open a
     * sheet or change PhotoEditor's mode. An unknown name does nothing.
     */
    override fun onCategoryClickListener(categoryName: String?) {

        when (categoryName) {
            "Filters" -> {
                // The style list and loading panel are closed so they do not sit under the tool
                // grid.
                if (effectsRv.visibility == View.VISIBLE) {
                    effectsRv.visibility = View.GONE
                }
                if (loadingLayout.visibility == View.VISIBLE) {
                    loadingLayout.visibility = View.GONE
                }
                // blurViewCheck decides open or close. Other branches reset it when they close the
                // grid, so the next Filters tap always opens it again.
                if (!blurViewCheck) {
                    realtimeBlurView.visibility = View.VISIBLE
                    tools_rv.visibility = View.VISIBLE
                    animation()
                    blurViewCheck = true
                } else {
                    realtimeBlurView.visibility = View.GONE
                    tools_rv.visibility = View.GONE
                    blurViewCheck = false
                }
            }
            "Effects" -> {
                // styleSavedCheck blocks the style list once Done has committed a style result,
                // showing effect_applied_dialog instead.
                if (!styleSavedCheck){
                    // While styles are still null, as during loading or after a failure, the tap
                    // toggles the loading panel with its spinner or message.
                    if (styles != null) {
                        if (styles!!.size > 0) {
                            if (tools_rv.visibility == View.VISIBLE) {
                                tools_rv.visibility = View.GONE
                                realtimeBlurView.visibility = View.GONE
                                blurViewCheck = false
                            }
                            if (effectsRv.visibility == View.VISIBLE) {
                                effectsRv.visibility = View.GONE
                            } else {
                                effectsRv.visibility = View.VISIBLE
                            }
                        } else {
                            if (tools_rv.visibility == View.VISIBLE) {
                                tools_rv.visibility = View.GONE
                                realtimeBlurView.visibility = View.GONE
                                blurViewCheck = false
                            }
                            if (loadingLayout.visibility == View.VISIBLE) {
                                loadingLayout.visibility = View.GONE
                            } else {
                                loadingLayout.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        if (tools_rv.visibility == View.VISIBLE) {
                            tools_rv.visibility = View.GONE
                            realtimeBlurView.visibility = View.GONE
                            blurViewCheck = false
                        }
                        if (loadingLayout.visibility == View.VISIBLE) {
                            loadingLayout.visibility = View.GONE
                        } else {
                            loadingLayout.visibility = View.VISIBLE
                        }

                    }
                }
                else{
                    // Informs the user that a style was already committed; OK only closes the
                    // dialog.
                    val dialog = Dialog(this@Image_Editing)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.effect_applied_dialog)
                    dialog.window!!.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.findViewById<TextView>(R.id.ok).setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()

                }

            }
            "Stickers" -> {
                if (effectsRv.visibility == View.VISIBLE) {
                    effectsRv.visibility = View.GONE
                }
                if (tools_rv.visibility == View.VISIBLE) {
                    tools_rv.visibility = View.GONE
                    realtimeBlurView.visibility = View.GONE
                    blurViewCheck = false
                }

                seekBar.visibility = View.GONE
                // The same sheet instance from init is shown again on each tap.
                mStickerBSFragment!!.show(
                    supportFragmentManager,
                    mStickerBSFragment!!.tag
                )
            }
            "Brush" -> {
                if (effectsRv.visibility == View.VISIBLE) {
                    effectsRv.visibility = View.GONE
                }
                if (tools_rv.visibility == View.VISIBLE) {
                    tools_rv.visibility = View.GONE
                    realtimeBlurView.visibility = View.GONE
                    blurViewCheck = false
                }
                seekBar.visibility = View.GONE
                // Brush drawing is turned on before the properties sheet opens, so the color, size
                // and opacity picked there apply to the following strokes.
                mPhotoEditor.setBrushDrawingMode(true)
                mPropertiesBSFragment!!.show(
                    supportFragmentManager,
                    mPropertiesBSFragment!!.tag
                )
            }
            "Text" -> {
                if (effectsRv.visibility == View.VISIBLE) {
                    effectsRv.visibility = View.GONE
                }
                if (tools_rv.visibility == View.VISIBLE) {
                    tools_rv.visibility = View.GONE
                    realtimeBlurView.visibility = View.GONE
                    blurViewCheck = false
                }
                seekBar.visibility = View.GONE
                // The text editor's Done adds the entered text, in its chosen color, as a new
                // overlay item.
                TextEditorDialogFragmentHRD.show(this)
                    .setOnTextEditorListener(object : TextEditorDialogFragmentHRD.TextEditor {
                        override fun onDone(inputText: String?, colorCode: Int) {
                            mPhotoEditor.addText(inputText, colorCode)
                        }
                    })
            }
            "Eraser" -> {
                if (effectsRv.visibility == View.VISIBLE) {
                    effectsRv.visibility = View.GONE
                }
                if (tools_rv.visibility == View.VISIBLE) {
                    tools_rv.visibility = View.GONE
                    realtimeBlurView.visibility = View.GONE
                    blurViewCheck = false
                }
                seekBar.visibility = View.GONE
                // Switches PhotoEditor to erasing brush strokes; no sheet opens for this.
                mPhotoEditor.brushEraser()
            }
            "Emoji" -> {
                if (effectsRv.visibility == View.VISIBLE) {
                    effectsRv.visibility = View.GONE
                }
                if (tools_rv.visibility == View.VISIBLE) {
                    tools_rv.visibility = View.GONE
                    realtimeBlurView.visibility = View.GONE
                    blurViewCheck = false
                }
                seekBar.visibility = View.GONE
                mEmojiBSFragment!!.show(
                    supportFragmentManager,
                    mEmojiBSFragment!!.tag
                )
            }
        }
    }

    /**
     * Opens one tool. Each branch hides the tool grid, shows the Cancel/Done bar, copies the
     * committed bitmap into gpuImageView, shows that view in place of gpuUndoRedoIv and installs a
     * starting filter; list tools also put their own adapter into horizontal_recycler_view.
     * Nothing is committed until Done.
     */
    override fun onToolSelectedListener(toolName: String?) {
        // Clears the GPU image before the branch sets a new one from the committed bitmap.
        gpuImageView.gpuImage.deleteImage()
        when (toolName) {
            "Blur" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE

                blurAdapter = BlurAdapter(this, blurModals, this)
                val manager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                horizontal_recycler_view.layoutManager = manager
                horizontal_recycler_view.adapter = blurAdapter
                filtersRv.visibility = View.VISIBLE

                // Reads the committed image from gpuUndoRedoIv, which holds the last Done or style
                // result.
                val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                switchFilterTo(createFilterForType(this, "GAUSSIAN_BLUR"))
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    // adjust(70) sets blur size 0.7; then setting progress to 50 fires the seek
                    // bar listener if the bar was elsewhere, which re-adjusts to 50, blur size
                    // 0.5. If the bar was already at 50, the 0.7 stays.
                    seekBar.progress = 50
                    gpuImageView.requestRender()
                }
                blurViewCheck = false
            }
            "Auto contrast" -> {
                // Applies contrast at 70, i.e. 1.4, with no filter list and the seek bar hidden,
                // so Done commits exactly that value.
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.GONE
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                val bitmap=(gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                switchFilterTo(createFilterForType(this, "CONTRAST"))
                gpuImageView.requestRender()
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    gpuImageView.requestRender()
                }

                seekBar.visibility = View.GONE
                blurViewCheck = false
            }
            "Autofix" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.GONE
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                val bitmap=(ivForGlide.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                switchFilterTo(createFilterForType(this, "BRIGHTNESS"))
                gpuImageView.requestRender()
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    gpuImageView.requestRender()

                }


                // Renders offscreen with the current filter; the baked bitmap then replaces the
                // GPU view's image before the next filter goes on.
                ivForGlide.setImageBitmap(gpuImageView.gpuImage.bitmapWithFilterApplied)
                gpuImageView.setImage((ivForGlide.drawable as BitmapDrawable).bitmap)

                switchFilterTo(createFilterForType(this, "GAMMA"))
                gpuImageView.requestRender()
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(60)
                    gpuImageView.requestRender()

                }



                ivForGlide.setImageBitmap(gpuImageView.gpuImage.bitmapWithFilterApplied)
                gpuImageView.setImage((ivForGlide.drawable as BitmapDrawable).bitmap)

                switchFilterTo(createFilterForType(this, "SATURATION"))
                gpuImageView.requestRender()
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(60)
                    gpuImageView.requestRender()
                }
                // The seek bar is hidden because switchFilterTo shows it for adjustable filters
                // such as saturation, and Autofix has no manual control.
                seekBar.visibility = View.GONE
                blurViewCheck = false
            }
            "Adjustment" -> {

                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                // A new adapter is built on each opening of the tool, from the list created once
                // in init.
                adjustmentAdapter = AdjustmentAdapter(this, adjustmentModals, this)
                val horizontalLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                horizontal_recycler_view.layoutManager = horizontalLayoutManager
                horizontal_recycler_view.adapter = adjustmentAdapter
                filtersRv.visibility = View.VISIBLE
                val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                // Sets pass-through before switching; switchFilterTo replaces it right after
                // either way.
                gpuImageView.filter = GPUImageFilter()
                switchFilterTo(createFilterForType(this, "CONTRAST"))
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    seekBar.progress = 50
                    gpuImageView.requestRender()
                }
                blurViewCheck = false

            }
            "Sharpen" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.GONE
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                val bitmap=(gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                switchFilterTo(createFilterForType(this, "SHARPEN"))
                gpuImageView.requestRender()
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    gpuImageView.requestRender()
                }
                blurViewCheck = false
            }
            "Sketch" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.VISIBLE
                sketchAdapter = SketchAdapter(this, sketchModals, this)
                val horizontalLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                horizontal_recycler_view.layoutManager = horizontalLayoutManager
                horizontal_recycler_view.adapter = sketchAdapter

                val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                // Threshold edge detection at 70 gives line size 3.5 with the threshold fixed at
                // 0.9, before the progress reset below may re-adjust it.
                switchFilterTo(createFilterForType(this, "THRESHOLD_EDGE_DETECTION"))
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    seekBar.progress = 50
                    gpuImageView.requestRender()
                }
                blurViewCheck = false
            }
            "Stylize" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.VISIBLE
                stylizeAdapter = StylizeAdapter(this, stylizeModals, this)
                val horizontalLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                horizontal_recycler_view.layoutManager = horizontalLayoutManager
                horizontal_recycler_view.adapter = stylizeAdapter
                val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                switchFilterTo(createFilterForType(this, "TOON"))
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    seekBar.progress = 50
                    gpuImageView.requestRender()
                }
                blurViewCheck = false
            }
            "Effects" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.VISIBLE
                effectsAdapter = EffectsAdapter(this, effectsModels, this)
                val horizontalLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                horizontal_recycler_view.layoutManager = horizontalLayoutManager
                horizontal_recycler_view.adapter = effectsAdapter
                val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                // Grayscale is the starting filter of the Effects tool; the seek bar appears only
                // if FilterAdjuster finds an adjuster for it.
                switchFilterTo(createFilterForType(this, "GRAYSCALE"))

                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    seekBar.progress = 50
                    gpuImageView.requestRender()
                }
                blurViewCheck = false
            }
            "Distortion" -> {
                realtimeBlurView.visibility = View.GONE
                tools_rv.visibility = View.GONE
                toolsOuterLayout.visibility = View.GONE
                operationsLayout.visibility = View.VISIBLE
                filtersRv.visibility = View.VISIBLE
                distortionAdapter = DistortionAdapter(this, distortionModals, this)
                val horizontalLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                horizontal_recycler_view.layoutManager = horizontalLayoutManager
                horizontal_recycler_view.adapter = distortionAdapter
                val bitmap = (gpuUndoRedoIv.drawable as BitmapDrawable).bitmap
                gpuImageView.setImage(bitmap)
                gpuUndoRedoIv.visibility = View.GONE
                gpuImageView.visibility = View.VISIBLE
                // Bulge at 70 gives radius 0.7 and scale 0.4, before the progress reset below may
                // re-adjust it.
                switchFilterTo(createFilterForType(this, "BULGE_DISTORTION"))
                if (filterAdjuster != null) {
                    filterAdjuster!!.adjust(70)
                    seekBar.progress = 50
                    gpuImageView.requestRender()
                }
                blurViewCheck = false
            }
        }
    }

    /**
     * List picks from a tool's adapter replace the live filter by type name. The seek bar keeps
     * its position, so the new filter starts at that position plus 10. A null context or type
     * throws at the !! before anything changes.
     */
    override fun onAdjustmentFilterSelected(context: Context?, type: String?) {
        switchFilterTo(createFilterForType(context!!, type!!))

        gpuImageView.requestRender()
    }

    /**
     * Tapping existing overlay text reopens the editor with its current text and color, and Done
     * edits that same view in place.
     */
    override fun onEditTextChangeListener(rootView: View?, text: String?, colorCode: Int) {
        TextEditorDialogFragmentHRD.show(this@Image_Editing, text, colorCode)
            .setOnTextEditorListener(object : TextEditorDialogFragmentHRD.TextEditor {
                override fun onDone(inputText: String?, colorCode: Int) {
                    mPhotoEditor.editText(rootView, inputText, colorCode)
                }
            })
    }

    /**
     * Same path as the other list callbacks: a new filter from createFilterForType, a new adjuster
     * and a redraw.
     */
    override fun onBlurFilterSelected(context: Context?, type: String?) {
        switchFilterTo(createFilterForType(context!!, type!!))
        gpuImageView.requestRender()
    }

    override fun onStylizeFilterSelected(context: Context?, type: String?) {
        switchFilterTo(createFilterForType(context!!, type!!))
        gpuImageView.requestRender()
    }

    override fun onEffectSelected(context: Context?, type: String?) {
        switchFilterTo(createFilterForType(context!!, type!!))
        gpuImageView.requestRender()
    }

    override fun onDistortionFilterSelected(context: Context?, type: String?) {
        switchFilterTo(createFilterForType(context!!, type!!))
        gpuImageView.requestRender()
    }

    override fun onSketchFilterSelected(context: Context?, type: String?) {
        switchFilterTo(createFilterForType(context!!, type!!))
        gpuImageView.requestRender()
    }

    /**
     * Builds display names for a flat list of filters, one Filters entry per name.
     */
    fun fillWithFilter(): List<Filters> {
        val filtersList = ArrayList<Filters>()
        filtersList.add(Filters("Contrast"))
        filtersList.add(Filters("Grayscale"))
        filtersList.add(Filters("Sharpen"))
        filtersList.add(Filters("Sepia"))
        filtersList.add(Filters("Police Sketch"))
        filtersList.add(Filters("Sketch"))
        filtersList.add(Filters("Extra"))
        filtersList.add(Filters("Posterize"))
        filtersList.add(Filters("Gamma"))
        filtersList.add(Filters("Brightness"))
        filtersList.add(Filters("Negative"))
        filtersList.add(Filters("Avatar"))
        filtersList.add(Filters("Polly"))
        filtersList.add(Filters("Saturation"))
        filtersList.add(Filters("Exposure"))
        filtersList.add(Filters("Shadow"))
        filtersList.add(Filters("Mono"))
        filtersList.add(Filters("White Balance"))
        filtersList.add(Filters("Warmth"))
        filtersList.add(Filters("RGB"))
        filtersList.add(Filters("Vintage"))
        filtersList.add(Filters("Sunny"))
        filtersList.add(Filters("Lumina"))
        filtersList.add(Filters("Half Tone"))
        filtersList.add(Filters("Blend"))
        filtersList.add(Filters("Amatorka"))
        filtersList.add(Filters("G-Blur"))
        filtersList.add(Filters("Litho"))
        filtersList.add(Filters("Box-Blur"))
        filtersList.add(Filters("Cartoon"))
        filtersList.add(Filters("Old"))
        filtersList.add(Filters("Water Color"))
        filtersList.add(Filters("Silk"))
        filtersList.add(Filters("Dapple"))
        filtersList.add(Filters("Bulge Distortion"))
        filtersList.add(Filters("Glass Sphere"))
        filtersList.add(Filters("Haze"))
        filtersList.add(Filters("Lapala"))
        filtersList.add(Filters("Dot Sketch"))
        filtersList.add(Filters("Swirl"))
        filtersList.add(Filters("Weak pixel inclusion"))
        filtersList.add(Filters("False color"))
        filtersList.add(Filters("Color Balance"))
        filtersList.add(Filters("Levels Filters"))
        filtersList.add(Filters("Bileteral blur"))
        filtersList.add(Filters("Transfor 2D"))
        filtersList.add(Filters("Solarize"))
        filtersList.add(Filters("Vibarance"))
        return filtersList
    }

    /**
     * Category titles, each with an icon; the titles are the same strings onCategoryClickListener
     * switches on.
     */
    fun fillWithFiltersCategory(): List<FiltersCategory> {
        val filtersCategories = ArrayList<FiltersCategory>()
        filtersCategories.add(FiltersCategory("Effects", R.drawable.ic_photo_effects))
        filtersCategories.add(FiltersCategory("Filters", R.drawable.ic_filters))
        filtersCategories.add(FiltersCategory("Emoji", R.drawable.ic_emoji))
        filtersCategories.add(FiltersCategory("Brush", R.drawable.ic_brush))
        filtersCategories.add(FiltersCategory("Eraser", R.drawable.ic_eraser))
        filtersCategories.add(FiltersCategory("Stickers", R.drawable.ic_stickers))
        filtersCategories.add(FiltersCategory("Text", R.drawable.ic_add_text))
        return filtersCategories
    }

    /**
     * Tool titles with icons; the titles match branches of onToolSelectedListener.
     */
    fun fillWithTools(): List<ToolsModal> {
        val modals = ArrayList<ToolsModal>()
        modals.add(ToolsModal("Adjustment", R.drawable.ic_exposure))
        modals.add(ToolsModal("Blur", R.drawable.blur))
        modals.add(ToolsModal("Sketch", R.drawable.ic_sketch))
        modals.add(ToolsModal("Auto contrast", R.drawable.autofix))
        modals.add(ToolsModal("Stylize", R.drawable.autocontrast))
        modals.add(ToolsModal("Effects", R.drawable.filters))
        modals.add(ToolsModal("Distortion", R.drawable.smooth))
        modals.add(ToolsModal("Sharpen", R.drawable.sharpness))
        return modals
    }

    /**
     * Entries for the Adjustment tool's horizontal list, each a title and a preview drawable.
     */
    fun fillWithAdjustmentFilters(): List<AdjustmentModal> {
        val filtersList = ArrayList<AdjustmentModal>()
        filtersList.add(AdjustmentModal("Contrast", R.drawable.contrast))
        filtersList.add(AdjustmentModal("Brightness", R.drawable.brightness))
        filtersList.add(AdjustmentModal("Exposure", R.drawable.exposure))
        filtersList.add(AdjustmentModal("Vibrance", R.drawable.vibrance))
        filtersList.add(AdjustmentModal("White Balance", R.drawable.white_balence))
        return filtersList
    }

    /**
     * Entries for the Blur tool's list.
     */
    private fun fillWithBlurFilters(): List<BlurModal> {
        val blurModals = ArrayList<BlurModal>()
        blurModals.add(BlurModal("G-Blur", R.drawable.g_blur))
        blurModals.add(BlurModal("Box Blur", R.drawable.box_blur))
        blurModals.add(BlurModal("Bileteral Blur", R.drawable.bileteral_blur))
        return blurModals
    }

    /**
     * Entries for the Stylize tool's list.
     */
    private fun fillWithStylizeFilters(): List<StylizeModal> {
        val stylizeModals = ArrayList<StylizeModal>()
        stylizeModals.add(StylizeModal("Silk", R.drawable.skil))
        stylizeModals.add(StylizeModal("Dapple", R.drawable.daple))
        stylizeModals.add(StylizeModal("Polly", R.drawable.polly))
        stylizeModals.add(StylizeModal("Half Tone", R.drawable.half_tone))
        stylizeModals.add(StylizeModal("Posterize", R.drawable.posterize))
        stylizeModals.add(StylizeModal("Water Color", R.drawable.watch_color))
        return stylizeModals
    }

    /**
     * Entries for the Sketch tool's list.
     */
    private fun fillWithSketchFilters(): List<SketchModal> {
        val sketchModals = ArrayList<SketchModal>()
        sketchModals.add(SketchModal("Sketch", R.drawable.sketch))
        sketchModals.add(SketchModal("Police Sketch", R.drawable.police_sketch))
        sketchModals.add(SketchModal("Lapala", R.drawable.lapala))
        sketchModals.add(SketchModal("Dot Sketch", R.drawable.dot_sketch))
        sketchModals.add(SketchModal("Weak pixel", R.drawable.weak_pixel))
        sketchModals.add(SketchModal("Litho", R.drawable.litho))
        sketchModals.add(SketchModal("Extra", R.drawable.extra))
        return sketchModals
    }

    /**
     * Entries for the Effects tool's list.
     */
    private fun fillWithEffects(): List<EffectsModel> {
        val EffectsModels = ArrayList<EffectsModel>()
        EffectsModels.add(EffectsModel("Grayscale", R.drawable.grayscale))
        EffectsModels.add(EffectsModel("Sepia", R.drawable.sepia))
        EffectsModels.add(EffectsModel("Gamma", R.drawable.gamma))
        EffectsModels.add(EffectsModel("Negative", R.drawable.nagative))
        EffectsModels.add(EffectsModel("Avatar", R.drawable.avatar))
        EffectsModels.add(EffectsModel("Saturation", R.drawable.saturation))
        EffectsModels.add(EffectsModel("Shadow", R.drawable.shadow))
        EffectsModels.add(EffectsModel("Mono", R.drawable.mono))
        EffectsModels.add(EffectsModel("Warmth", R.drawable.warmth))
        EffectsModels.add(EffectsModel("RGB", R.drawable.rgb))
        EffectsModels.add(EffectsModel("Vintage", R.drawable.vintage))
        EffectsModels.add(EffectsModel("Sunny", R.drawable.sunny))
        EffectsModels.add(EffectsModel("Lumina", R.drawable.lumina))
        EffectsModels.add(EffectsModel("Blend", R.drawable.blend))
        EffectsModels.add(EffectsModel("Amatorka", R.drawable.amatorka))
        EffectsModels.add(EffectsModel("Cartoon", R.drawable.cartoon))
        EffectsModels.add(EffectsModel("Old", R.drawable.old))
        EffectsModels.add(EffectsModel("Haze", R.drawable.haze))
        EffectsModels.add(EffectsModel("Redish", R.drawable.redish))
        EffectsModels.add(EffectsModel("Color Balance", R.drawable.color_balance))
        EffectsModels.add(EffectsModel("Light", R.drawable.light))
        EffectsModels.add(EffectsModel("Solarize", R.drawable.solarize))
        return EffectsModels
    }

    /**
     * Entries for the Distortion tool's list.
     */
    private fun fillWithDistortionFilters(): List<DistortionModal> {
        val distortionModals = ArrayList<DistortionModal>()
        distortionModals.add(DistortionModal("Distortion", R.drawable.distortion))
        distortionModals.add(DistortionModal("Glass Sphare", R.drawable.glass_sphare))
        distortionModals.add(DistortionModal("Swirl", R.drawable.swirf))
        distortionModals.add(DistortionModal("Transform 2D", R.drawable.transform_2d))
        return distortionModals
    }

    /**
     * Adjuster for the filter now on gpuImageView; switchFilterTo replaces it and the seek bar
     * listener uses it. It stays null until the first switch.
     */
    private var filterAdjuster: FilterAdjuster? = null
    /**
     * Installs a filter on the GPU view, builds its FilterAdjuster and shows the seek bar only
     * when the filter can be adjusted. Both branches of the null check do the same steps.
     */
    private fun switchFilterTo(filter: GPUImageFilter) {
        if (gpuImageView.filter == null) {
            gpuImageView.filter = filter
            filterAdjuster = FilterAdjuster(filter)
            if (filterAdjuster!!.canAdjust()) {
                seekBar.visibility = View.VISIBLE
                // The first adjustment sits 10 points above the bar: progress 50 gives adjust(60)
                // and 85 gives 95, while from 90 up the bar value is used as is, so 95 stays 95.
                if (seekBar.progress < 90) {
                    filterAdjuster!!.adjust(seekBar.progress+10)
                } else {
                    filterAdjuster!!.adjust(seekBar.progress)
                }
            } else {
                seekBar.visibility = View.GONE
            }
        } else {
            gpuImageView.filter = filter
            filterAdjuster = FilterAdjuster(filter)
            if (filterAdjuster!!.canAdjust()) {
                seekBar.visibility = View.VISIBLE
                if (seekBar.progress < 90) {
                    filterAdjuster!!.adjust(seekBar.progress+10)
                } else {
                    filterAdjuster!!.adjust(seekBar.progress)
                }
            } else {
                seekBar.visibility = View.GONE
            }
        }
    }

    /**
     * Back closes the style list first, then the tool grid, and only then asks whether to discard
     * changes. An open tool's Cancel/Done bar is not handled here.
     */
    override fun onBackPressed() {
        if (effectsRv.visibility == View.VISIBLE) {
            effectsRv.visibility = View.GONE
        } else if (tools_rv.visibility == View.VISIBLE) {
            tools_rv.visibility = View.GONE
            realtimeBlurView.visibility = View.GONE
            blurViewCheck = false
        }
        else {
            // Same discard dialog as the home button: Yes opens Main_Activity1 and finishes, No
            // closes the dialog.
            val dialog = Dialog(this@Image_Editing)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.alert_dialog)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val message = dialog.findViewById<TextView>(R.id.dialog_text)
            message.text = "Do You want to Discard Changes ?"
            val yes = dialog.findViewById<Button>(R.id.yesBtn)
            val no = dialog.findViewById<Button>(R.id.noBtn)
            dialog.show()
            yes.setOnClickListener {
                dialog.dismiss()
                startActivity(Intent(this@Image_Editing, Main_Activity1::class.java))
                finish()
            }
            no.setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Writes the bitmap to DA-IMG.jpg in the tempDeepArt folder, overwriting it on every Done, so
     * uploads read the latest commit. mkdir makes only the last folder. A write error is printed
     * and the same File is returned anyway.
     */
    private fun saveDeepArtTemp(bitmap: Bitmap):File {

        val previewFile =
            File(GlobalData.mainDir.absolutePath, GlobalData.mainFolder + "/" + GlobalData.tempDeepArt)

        if (!previewFile.exists()) {
            previewFile.mkdir()
        }
        // A fixed name means one temp file at a time; each call replaces the previous contents.
        val saveImage = File(previewFile, "DA-IMG.jpg")
        try {
            val fileOutputStream = FileOutputStream(saveImage)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return saveImage

    }
    /**
     * Returns 0 when the active network is connected or connecting and either Wi-Fi or mobile data
     * is connected. Returns 1 when neither is connected. Returns 2 when getNetworkInfo gives null
     * for both types, which it does on devices that lack both radios. Only 0 counts as online in
     * initDeepArt.
     */
    private fun checkInternet(): Int {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isInternetAvailable =
            activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mDataTraffic = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return if (wifi != null || mDataTraffic != null) {
            if ((wifi?.isConnected == true || mDataTraffic?.isConnected == true) && isInternetAvailable) {
                0
            } else {
                1
            }
        } else {
            2
        }
    }

}
