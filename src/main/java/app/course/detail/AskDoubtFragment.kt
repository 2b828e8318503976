/*
 * Shows a course's doubts, either all of them or only the signed-in user's, and lets the user ask
 * a new one, optionally with a cropped image. onViewCreated registers the result launchers, picks
 * the user id and starts the exam and teacher requests, whose callbacks fill the spinners through
 * setExamList and setTeacherList. onResume and every reset or delete ask the view model to reload,
 * and it answers through showDoubts. An image goes from the gallery or camera launcher to
 * CropImage, and then to onActivityResult, which keeps its encoded form in encodedImage.
 */
package app.course.detail

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.AttachImageClickListener
import app.adapter.DoubtsAdapter
import app.adapter.DoubtsAdapter.DoubtsAdapterListener
import app.adapter.PostDoubtClickListener
import app.binding.CustomDoubtsBinding
import app.callback.DeleteDoubtCallback
import app.callback.DoubtExamsCallback
import app.callback.DoubtsViewModel
import app.callback.TeachersCallback
import app.util.AppUtils
import logging.Logger
import app.view.DoubtsView
import com.ajju.education.R
import com.tornevo.core.model.DoubtCommentDataModel
import com.tornevo.core.model.DoubtExamDataModel
import com.tornevo.core.model.DoubtListDataModel
import com.tornevo.core.model.TeacherModel
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.stream.Collectors

class AskDoubtFragment : BaseFragment(), DoubtsView, DoubtsAdapterListener {
    lateinit var binding: CustomDoubtsBinding
    lateinit var viewModel: DoubtsViewModel
    lateinit var courseId: String
    lateinit var userId: String
    lateinit var doubtAdapter: DoubtsAdapter
    /**
     * Starts empty in onViewCreated and is replaced only by a non-empty setExamList, so a spinner
     * position is an index into this list.
     */
    lateinit var examList: List<DoubtExamDataModel?>
        private set
    lateinit var teachersList: List<TeacherModel?>
    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<String?>
    lateinit var cameraPermissionLauncher: ActivityResultLauncher<String?>
    lateinit var cameraLauncher: ActivityResultLauncher<Uri?>
    /**
     * Set from the cropped image in onActivityResult and set back to null by resetForm, so it
     * holds at most one attached image.
     */
    var encodedImage: String? = null
    /**
     * Set only by newInstance; neither flag is written to the arguments Bundle, so a fragment
     * built another way keeps false for both.
     */
    var isMyDoubts: Boolean = false
    var hideHeading: Boolean = false
    /**
     * Written by openCamera just before the camera starts and read back in the cameraLauncher
     * callback, which needs the path to crop the file.
     */
    var photoPath: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // viewModel, userId and courseId are all set in onViewCreated, which runs before the first
        // onResume, so this reload can read them.
        if (isAdded) viewModel.loadDoubts(this, userId, courseId)
    }

    /**
     * Called on an existing instance, but it configures and returns a new fragment and leaves this
     * one unchanged.
     */
    fun newInstance(isMyDoubts: Boolean, hideHeading: Boolean): AskDoubtFragment {
        val askDoubtFragment = AskDoubtFragment()
        askDoubtFragment.isMyDoubts = isMyDoubts
        askDoubtFragment.hideHeading = hideHeading
        return askDoubtFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = app.binding.CustomDoubtsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.log("isMyDoubts - $isMyDoubts")

        // When isMyDoubts is false, the heading keeps the text from the layout.
        if (isMyDoubts) binding.doubtsHeading.text = AppUtils.getString(R.string.my_doubts)
        binding.doubtsHeading.visibility =
            if (hideHeading) View.GONE else View.VISIBLE

        // Launchers must be registered before the fragment is started, and onViewCreated comes
        // before onStart. A denied permission does nothing.
        permissionLauncher = registerForActivityResult(
            RequestPermission()
        ) { isGranted: Boolean? ->
            if (isGranted == true) {
                AppUtils.toastSorry("Gallery Permission Accepted, opening gallery")
                openGallery()
            }
        }


        // Needs RESULT_OK and a non-null picked Uri. Passing the fragment to CropImage makes the
        // cropped result arrive in onActivityResult.
        pickImageLauncher =
            registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.data != null) {
                    CropImage.activity(result.data!!.data)
                        .start(requireContext(), this@AskDoubtFragment)
                }

            }

        cameraPermissionLauncher = registerForActivityResult(
            RequestPermission()
        ) { isGranted: Boolean? ->
            if (isGranted == true) {
                AppUtils.toastSorry("Camera Permission Accepted, opening camera...")
                openCamera()
            }
        }

        // TakePicture writes to the Uri given in openCamera and reports only success, so the file
        // is found again through photoPath.
        cameraLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean? ->
                if (success == true && binding.uploadedImage != null) {
                    CropImage.activity(Uri.fromFile(File(photoPath!!)))
                        .start(requireContext(), this@AskDoubtFragment)
                }
            }

        viewModel = ViewModelProvider(this).get(DoubtsViewModel::class.java)

        examList = java.util.ArrayList()
        teachersList = java.util.ArrayList()

        // requireArguments throws when no Bundle was set, and that case falls back to "-1". A
        // Bundle without "courseid" also yields "-1" through the default value.
        try {
            courseId = requireArguments().getString("courseid", "-1")
        } catch (e: java.lang.Exception) {
            courseId = "-1"
        }

        // "-1" is the user id sent for the all-doubts view. The my-doubts view sends the logged-in
        // user's id.
        userId = if (!isMyDoubts) "-1" else loginManager.userId

        // With a non-empty baseUrl the exams come from baseUrl + "doubt/get_doubt_exams".
        // Otherwise the default endpoint is used. Both paths send "-1", and offline use asks for
        // the network with code 1001.
        if (viewModel.isOnline) {
            if(!AppUtils.isNullOrEmpty(viewModel.baseUrl)) {
                viewModel.api
                    .getDoubtExamsFromUrl(viewModel.baseUrl + "doubt/get_doubt_exams", "-1")
                    .enqueue(DoubtExamsCallback(viewModel, this))
            } else {
                viewModel.api.getDoubtExams("-1").enqueue(DoubtExamsCallback(viewModel, this))
            }
        } else viewModel.requireNetwork(this, 1001)

        // This local Int shadows the String field for the rest of the method, so "-1" becomes -1.
        // A non-numeric id would make toInt throw here.
        val courseId = courseId.toInt()
        if (viewModel.isOnline) {
            if(!AppUtils.isNullOrEmpty(viewModel.baseUrl)) {
                viewModel.api
                    .getTeachersFromUrl(viewModel.baseUrl + "get/getteacherbycourse", courseId)
                    .enqueue(TeachersCallback(this, viewModel))
            } else {
                viewModel.api.getTeachers(courseId).enqueue(TeachersCallback(this, viewModel))
            }
        } else viewModel.requireNetwork(this, 1001)

        binding.postDoubt.setOnClickListener(PostDoubtClickListener(binding, this))

        binding.uploadImage.setOnClickListener(AttachImageClickListener(this))
    }

    override fun showDoubts(doubts: List<DoubtListDataModel?>?) {
        if (!AppUtils.isNullOrEmpty(doubts)) {
            // The !! relies on isNullOrEmpty treating null as empty. The adapter keeps the examList
            // reference held at this moment, and a later setExamList replaces the field, not that
            // list.
            doubtAdapter = DoubtsAdapter(doubts!! as MutableList<DoubtListDataModel?>, this, examList)

            binding.noDataLayout.visibility = View.GONE
            binding.doubtRecycler.visibility = View.VISIBLE
            // The layout manager and adapter are replaced on every successful load, and the list
            // is rebuilt from the new data.
            binding.doubtRecycler.layoutManager = LinearLayoutManager(requireContext())
            binding.doubtRecycler.adapter = doubtAdapter
        } else {
            // An empty or null result shows the no-data layout in place of the list.
            binding.noDataLayout.visibility = View.VISIBLE
            binding.doubtRecycler.visibility = View.GONE
        }
    }

    override fun showComments(comments: List<DoubtCommentDataModel?>?) {
        // Not required in AskDoubtFragment, but required by interface
    }

    override fun setExamList(examList: List<DoubtExamDataModel>?) {
        if (!AppUtils.isNullOrEmpty(examList)) {
            // The cast needs the caller to pass a mutable list. An empty or null list leaves the
            // previous examList in place and only hides the exam layout.
            this.examList = examList as MutableList<DoubtExamDataModel>
            binding.examLayout.visibility = View.VISIBLE

            val examSpinner = binding.examSpinner
            // Names map one to one, in order, from examList, so spinner position i is exam i.
            val examNames =
                this.examList.stream().map(ExamNameMapper.mapper).collect(Collectors.toList()) as ArrayList<String>
            val adapter = ArrayAdapter<String>(
                requireContext(), R.layout.doubt_spinner_item, examNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            examSpinner.adapter = adapter
        } else {
            binding.examLayout.visibility = View.GONE
        }
    }

    override fun setTeacherList(teachers: List<TeacherModel>?) {
        if (!AppUtils.isNullOrEmpty(teachers)) {
            // Same rule as the exams: teacher spinner position i is teachersList[i], and an empty
            // or null list keeps the old teachersList.
            teachersList = teachers as MutableList<TeacherModel>
            binding.teacherLayout.visibility = View.VISIBLE
            val teacherSpinner = binding.teacherSpinner
            val teacherNames =
                teachersList.stream().map(TeacherNameMapper.mapper).collect(Collectors.toList()) as ArrayList<String>
            val adapter = ArrayAdapter<String>(
                requireContext(), R.layout.doubt_spinner_item, teacherNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            teacherSpinner.adapter = adapter
        } else binding.teacherLayout.visibility = View.GONE
    }

    /**
     * Runs whatever isSuccess is: the text, preview and attached image are cleared and the list is reloaded.
     */
    override fun resetForm(isSuccess: Boolean) {
        binding.askQuestion.text.clear()
        binding.uploadedImage.setImageBitmap(null)
        binding.uploadedImage.visibility = View.GONE
        encodedImage = null
        // The string field courseId is used here, not the Int from onViewCreated.
        viewModel.loadDoubts(this, userId, courseId)
    }

    /**
     * Only the CropImage request code is handled. Results from the launchers registered in
     * onViewCreated go to their own callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(
                data
            )
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                binding.uploadedImage.visibility = View.VISIBLE
                binding.uploadedImage.setImageURI(resultUri)
                // The cropped file is decoded again from its content Uri, because the preview
                // ImageView only gets the Uri and not the bitmap.
                val bitmap = BitmapFactory.decodeStream(
                    requireActivity().contentResolver.openInputStream(
                        resultUri
                    )
                )
                encodedImage = AppUtils.encodeImage(bitmap)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // requireNonNull throws if the crop error result is null, so the toast is shown
                // only when a result came back.
                Objects.requireNonNull(result)
                AppUtils.toastSorry(getString(R.string.server_error))
            }
        }
    }

    /**
     * The detail fragment is added over R.id.content with the doubt as a Serializable under
     * "doubt". It is put on the back stack under its class name, so Back removes it.
     */
    override fun openDoubtDetail(selectedDoubt: DoubtListDataModel) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = DoubtDetailFragment()
        val bundle = Bundle().apply { putSerializable("doubt", selectedDoubt) }
        fragment.arguments = bundle
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.content, fragment, DoubtDetailFragment::class.java.name)
        fragmentTransaction.addToBackStack(DoubtDetailFragment::class.java.name)
        fragmentTransaction.commit()
    }

    /**
     * With a non-empty baseUrl a client is built for that URL through createApi. This differs from
     * the exam and teacher requests, which use the default api with a full URL. Offline use asks
     * for the network with code 1001.
     */
    override fun deleteDoubt(doubtId: String) {
        if (viewModel.isOnline) {
            if(!AppUtils.isNullOrEmpty(viewModel.baseUrl)) {
                viewModel.createApi(viewModel.baseUrl)
                    .deleteDoubt(doubtId)
                    .enqueue(DeleteDoubtCallback(this, viewModel))
            } else {
                viewModel.api.deleteDoubt(doubtId).enqueue(DeleteDoubtCallback(this, viewModel))
            }
        } else viewModel.requireNetwork(this, 1001)
    }

    /**
     * A failed delete shows nothing and does not reload. Only a success shows a toast and
     * refreshes the list.
     */
    override fun onDoubtDeleted(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(requireContext(), "Doubt Deleted Successfully", Toast.LENGTH_SHORT)
                .show()
            viewModel.loadDoubts(this, userId, courseId)
        }
    }

    fun openGallery() {
        pickImageLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
    }

    /**
     * The temp file goes in the app cache dir. Its Uri comes from FileProvider with authority
     * packageName + ".provider", and FileProvider needs a provider declared with that same
     * authority.
     */
    fun openCamera() {
        val photo = File.createTempFile("doubt_", ".jpg", requireContext().cacheDir)
        photoPath = photo.absolutePath
        cameraLauncher.launch(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", photo))
    }

    companion object {
        const val NO_CODE = 0
    }
}
