/*
 * Shows one chat channel and sends text, picked files and voice recordings into it. The channel id
 * comes from the launching intent, and the lazy sender, the view model and the header all depend
 * on it. The message list is filled from the view model's paged flow and scrolls to new messages
 * only when the user is already near the newest ones. Each outgoing path builds an OUT, QUEUED
 * ChatMessage and passes it to the channel's MessageSender on the IO scope. When the activity is
 * destroyed, the channel is marked as opened in the database.
 */
package io.github.pv.onionchat.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.devlomi.record_view.OnRecordListener
import dagger.hilt.android.AndroidEntryPoint
import io.github.pv.onionchat.R
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileContent
import io.github.pv.onionchat.database.entity.FileStatus
import io.github.pv.onionchat.database.entity.FileType
import io.github.pv.onionchat.database.entity.MessageContent
import io.github.pv.onionchat.database.entity.MessageState
import io.github.pv.onionchat.databinding.NewchatrecylerviewBinding
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.misc.fetchFileData
import io.github.pv.onionchat.misc.longToast
import io.github.pv.onionchat.misc.toast
import io.github.pv.onionchat.view.adapter.MessageListAdapter
import io.github.pv.onionchat.view.model.ChannelViewModel
import io.github.pv.onionchat.xmpp.ChatConnection
import io.github.pv.onionchat.xmpp.MessageSender
import java.io.File
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity() {
    @Inject
    lateinit var scopeContainer: ScopeContainer
    @Inject
    lateinit var authManager: AuthManager
    @Inject
    lateinit var connection: ChatConnection
    @Inject
    lateinit var databaseProvider: DatabaseProvider
    @Inject
    lateinit var messageViewModelFactory: ChannelViewModel.AssistedChannelViewModelFactory
    /**
     * Read on first access, which happens in onCreate when the header is filled. If the
     * ARG_CHANNEL_ID extra is missing, the double-bang throws and the activity crashes at that
     * point.
     */
    val channelId: String by lazy { intent.extras!!.getString(ARG_CHANNEL_ID)!! }
    /**
     * Created only on the first send. Every send path runs on the IO scope, so the first call to
     * senderFor also runs there.
     */
    val sender: MessageSender by lazy { connection.senderFor(channelId) }
    lateinit var binding: NewchatrecylerviewBinding
    /**
     * The factory is keyed to channelId, so the view model serves this channel only. The injected
     * factory must be set before the first access, which is why the first access comes after
     * super.onCreate.
     */
    private val messageViewModel: ChannelViewModel by viewModels{
        ChannelViewModel.provideFactory(messageViewModelFactory, channelId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewchatrecylerviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With reverseLayout, adapter position 0 is drawn at the bottom edge, so items inserted at
        // position 0 appear at the bottom of the screen.
        linearLayoutManager.reverseLayout = true
        binding.chatUserName.text = channelId

        // The avatar is loaded only when someone is logged in and the channel row exists. The
        // Glide request is built on the IO scope, but into() has to run on the main thread. When
        // the avatar is null, the default drawable is used instead.
        authManager.getCurrentCredentials()?.let { credentials ->
            val database = databaseProvider.databaseFor(credentials)
            scopeContainer.ioScope.launch {
                val channel = database.channels().byId(channelId) ?: return@launch
                val image = (channel.avatar?.let{Glide.with(binding.root).load(it)}?: Glide
                    .with(binding.root)
                    .load(R.drawable.default_user))
                withContext(Dispatchers.Main) {
                    image
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .circleCrop()
                        .into(binding.chatUserImage)
                }
            }
        }
        val messageListAdapter = MessageListAdapter()
        binding.messagesList.layoutManager = linearLayoutManager
        val listener = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                // Here && binds tighter than ||. Example: the user fully sees item 1 and a message
                // is inserted at 0, so the list scrolls to 0. If the user has scrolled up and the
                // first fully visible item is 10, the list stays where it is.
                if (pos == RecyclerView.NO_POSITION || positionStart == 0 && pos <= 1) {
                    // Nothing fully visible yet, or the user is already at the newest messages:
                    // scroll the recyclerView to show the latest message
                    linearLayoutManager.scrollToPosition(positionStart)
                }
            }
        }
        messageListAdapter.registerAdapterDataObserver(listener)
        binding.messagesList.adapter = messageListAdapter
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels a pending submitData whenever newer PagingData arrives, so
            // only the latest generation reaches the adapter.
            messageViewModel.messages.collectLatest {
                messageListAdapter.submitData(it)
            }
        }
        // Returning false rejects the input. Empty text is ignored without a message. A length of
        // 2001 shows a toast, while exactly 2000 characters is accepted.
        binding.input.setInputListener { input ->
            if (input.isEmpty())
                false
            else if (input.length > 2000){
                toast("Your message is over the character limit, please use less than 2000 Characters")
                return@setInputListener false
            } else {
                scopeContainer.ioScope.launch {
                    val message = ChatMessage(
                        direction = Direction.OUT,
                        channel = channelId,
                        sender = authManager.getCurrentCredentials()?.username ?: "",
                        timestamp= Date(),
                        state= MessageState.QUEUED,
                        content=MessageContent(
                            body=input.toString(),
                            file = null
                        )
                    )
                    sender.send(message)
                }
                true
            }
        }
        prepareRecorder()
        prepareAttachButton()
        binding.backbutton.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on the injected IO scope rather than lifecycleScope, because lifecycleScope is
        // cancelled once the activity is destroyed.
        scopeContainer.ioScope.launch {
            val credentials = authManager.getCurrentCredentials() ?: return@launch
            val database = databaseProvider.databaseFor(credentials)
            database.channels().updateOpened(channelId)
        }
    }

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, which the result API requires. A null Uri means the user closed the picker without
     * choosing anything.
     */
    private val fileSendRequest = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it == null)
            return@registerForActivityResult

        val fileData = it
            .fetchFileData(applicationContext)
        val uploadFilePath = applicationContext
            .filesDir
            .absolutePath+"/uploads/attach-${UUID.randomUUID()}-${fileData?.name}"
        val fileToSend = File(uploadFilePath)
        scopeContainer.ioScope.launch {
            it.saveTo(fileToSend)
            val mime = applicationContext
                .contentResolver
                .getType(it)
                .orEmpty()

            val type = when{
                mime.startsWith("image")-> FileType.IMAGE
                mime.startsWith("audio") -> FileType.AUDIO
                it.scheme=="file" && it.toFile().extension in setOf("mp3", "wav") -> FileType.AUDIO
                else -> FileType.FILE
            }
            val message = ChatMessage(
                direction = Direction.OUT,
                channel = channelId,
                sender = authManager.getCurrentCredentials()?.username ?: "",
                timestamp= Date(),
                state= MessageState.QUEUED,
                content=MessageContent(
                    body="",
                    file = FileContent(
                        name=fileData?.name ?: "",
                        size=fileData?.size ?: 0,
                        type = type,
                        location = fileToSend.absolutePath,
                        fileStatus = FileStatus.WAITING
                    )
                )
            )
            sender.send(message)
        }
    }

    /**
     * Creates the missing upload directories first. If the resolver returns a null stream, an
     * empty file is left in place. Both streams are closed by use, even when the copy fails.
     */
    internal fun Uri.saveTo(file: File){
        file.parentFile.mkdirs()
        contentResolver.openInputStream(this).use{ stream->
            file.outputStream().use{ outputStream ->
                stream?.copyTo(outputStream)
            }
        }
    }

    private val chooseFileWithPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if(it){
            requestChooseFile()
        } else
            longToast("Cannot send file without file permissions.")
    }

    private fun prepareAttachButton() {
        binding.input.setAttachmentsListener {
            chooseFileWithPermission.launch(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }
    private fun requestChooseFile(){
        fileSendRequest.launch("*/*")
    }

    private fun prepareRecorder(){
        binding.recordButton.apply {
            setRecordView(binding.recordView)
            setOnRecordClickListener {
                toast("Recording")
            }
        }
        binding.recordView.apply {
            // RecordButton drives recordView, so the record gesture is reported to the
            // RecordButtonListener registered below.
            setCancelBounds(8F)
            setSmallMicColor(Color.parseColor("#f51111"))
            setLessThanSecondAllowed(false)
            setSlideToCancelText("Slide To Cancel")
            setCustomSounds(R.raw.record_start, R.raw.record_finished, 0)
            setOnRecordListener(RecordButtonListener())
            setOnBasketAnimationEndListener {  }
        }
    }
    /**
     * Holds the state of one recording at a time. recordingState becomes true only after prepare()
     * and start() both succeed. The stop paths check that flag before touching the recorder, and
     * output holds the file path that onFinish sends.
     */
    inner class RecordButtonListener : OnRecordListener {
        private var recordingState = false
        private var mediaRecorder: MediaRecorder? = null
        private var output: String? = null
        override fun onStart() {
            binding.recordView.setBackgroundColor(getColor(R.color.purple_200))
            val hasRecordAudio = ContextCompat.checkSelfPermission(
                this@ChatActivity, Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
            val hasWriteExternalStorage = ContextCompat.checkSelfPermission(
                this@ChatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            // If either permission is missing, nothing is recorded. Permissions are requested
            // instead, and the user has to press the button again once they are granted.
            if (hasRecordAudio && hasWriteExternalStorage) {
                mediaRecorder = MediaRecorder()
                output = applicationContext.filesDir
                    .absolutePath+"/audio/rec-${UUID.randomUUID()}.mp3"
                // Output directories are created before setOutputFile, so prepare() has a writable
                // path to use.
                File(output!!).parentFile?.mkdirs()
                mediaRecorder!!.apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(output)
                    // The sampling rate is set after the encoder and the output file, following
                    // the setup order that MediaRecorder expects before prepare().
                    setAudioSamplingRate(16000)
                    // If prepare() or start() throws, the recorder is released and recordingState
                    // stays false, so onCancel and onFinish skip stop() and nothing is sent.
                    try {
                        prepare()
                        start()
                        recordingState = true
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        release()
                    }
                }
            } else {
                ActivityCompat.requestPermissions(
                    this@ChatActivity, arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 0
                )
            }
        }

        override fun onCancel() {
            binding.recordView.setBackgroundColor(Color.TRANSPARENT)
            // stop() is called only when recording actually started. Calling stop on a recorder
            // that was never started throws an exception.
            if (recordingState) {
                mediaRecorder?.stop()
                mediaRecorder?.release()
            }
            recordingState = false
        }

        override fun onFinish(recordTime: Long) {
            binding.recordView.setBackgroundColor(Color.TRANSPARENT)
            if (recordingState) {
                mediaRecorder?.stop()
                mediaRecorder?.release()
                // The file is sent only while output is set. If no credentials are found on the IO
                // scope, nothing is sent.
                output
                    ?.let{ out ->
                        val uri = Uri.fromFile(File(out))
                        scopeContainer.ioScope.launch {
                            val fileData = uri
                                .fetchFileData(applicationContext)
                            val credentials = authManager.getCurrentCredentials()
                                ?: return@launch
                            val message = ChatMessage(
                                direction = Direction.OUT,
                                channel = channelId,
                                sender = credentials.username,
                                timestamp= Date(),
                                state= MessageState.QUEUED,
                                content=MessageContent(
                                    body="",
                                    file = FileContent(
                                        name=fileData?.name ?: "audio.mp3",
                                        size=fileData?.size ?: 0,
                                        type = FileType.AUDIO,
                                        location = out,
                                        fileStatus = FileStatus.WAITING
                                    )
                                )
                            )
                            sender.send(message)
                        }
                    }
            }
            // Resetting the path and the flag means a stray later callback cannot resend this file
            // or stop the recorder a second time.
            output = null
            recordingState = false
        }

        override fun onLessThanSecond() {
            binding.recordView.setBackgroundColor(Color.TRANSPARENT)
            // Remember the running recorder, since the state is reset before the delayed stop runs
            val recorder = mediaRecorder
            val wasRecording = recordingState
            // A Handler created this way posts to the current thread's looper, so the stop runs
            // one second later. Errors from stop and release are swallowed on purpose, because
            // stopping a very short recording can throw.
            Handler().postDelayed({
                if (wasRecording) {
                    try {
                        recorder!!.stop()
                    } catch (e: Throwable) {
                    }
                    try {
                        recorder!!.release()
                    } catch (e: Throwable) {
                    }
                    // Example: the user starts a new recording within that second. onStart has
                    // then replaced mediaRecorder, so the identity check fails and the newer
                    // recorder is left alone.
                    if (mediaRecorder === recorder) {
                        mediaRecorder = null
                    }
                }
            }, 1000)
            recordingState = false
        }
    }

    companion object{
        /**
         * The intent extra key that channelId reads. Callers must put the channel id under this
         * key.
         */
        const val ARG_CHANNEL_ID="CHAT_ID"
        private const val TAG = "ChatActivity"
        const val FILE_READ_PERM_REQUEST=1
        const val FILE_CHOOSE=2
    }
}
