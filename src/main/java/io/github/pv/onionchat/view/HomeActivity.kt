/*
 * Runs the home screen of a chat app: a paged channel list fed by the view model, a navigation
 * drawer with the user's name and avatar, and menu actions. A typed username and a scanned QR code
 * both lead to onAddChannelPositive, which shows a blocking progress dialog while
 * attemptAddChannel checks the user over the chat connection and stores the channel in that user's
 * database. An avatar change runs in order: permission request, content picker, a copy into
 * avatarFile, a UCrop crop, then onActivityResult uploads the result and refreshes the drawer
 * header. Network and database work runs on scopeContainer.ioScope, and UI updates come back
 * through runOnUiThread, withContext(Dispatchers.Main) or mainScope.
 */
package io.github.pv.onionchat.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputLayout
import com.yalantis.ucrop.UCrop

import dagger.hilt.android.AndroidEntryPoint

import io.github.pv.onionchat.R
import io.github.pv.onionchat.auth.AuthManager
import io.github.pv.onionchat.database.DatabaseProvider
import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.databinding.ActivityHomeBinding
import io.github.pv.onionchat.misc.ScopeContainer
import io.github.pv.onionchat.misc.avatarFile
import io.github.pv.onionchat.misc.fetchFileData
import io.github.pv.onionchat.misc.longToast
import io.github.pv.onionchat.misc.openActivity
import io.github.pv.onionchat.misc.toast
import io.github.pv.onionchat.service.ConnectionManagementService
import io.github.pv.onionchat.view.adapter.HomeDialogAdapter
import io.github.pv.onionchat.view.model.HomeViewModel
import io.github.pv.onionchat.xmpp.ChatConnection

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt fills the four lateinit fields during super.onCreate, so nothing may read them before that
 * call.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {
    
    private val homeViewModel: HomeViewModel by viewModels()

    @Inject
    lateinit var chatConnection: ChatConnection

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var databaseProvider: DatabaseProvider

    @Inject
    lateinit var scopeContainer: ScopeContainer

    /**
     * Launchers are created as properties so they are registered before the activity starts, which
     * the Activity Result API requires; this one asks for the camera permission.
     */
    private val scanQrWithPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // scanQr is declared below, but this lambda runs only after a permission answer, when
            // every property is already initialised.
            scanQr.launch(Intent(this, QrScannerActivity::class.java))
        } else {
            longToast("Cannot scan qr without camera permissions.")
        }
    }

    /**
     * A result with no data intent, as when the scanner closes without a code, is dropped; a
     * decoded string takes the same add path as a typed username.
     */
    private val scanQr = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val data = result.data ?: return@registerForActivityResult
        val resultValue = data.getStringExtra(QrScannerActivity.DECODE_RESULT)
        resultValue?.let { onAddChannelPositive(it) }
    }

    private val selectAvatarWithPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            selectAvatar.launch("image/*")
        } else {
            longToast("Cannot select avatar without file permissions.")
        }
    }

    /**
     * The picked image is copied into avatarFile before cropping, so the cropper reads a local
     * copy and not the picker's Uri.
     */
    private val selectAvatar = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri ?: return@registerForActivityResult

        val file = avatarFile
        uri.saveTo(file)
        // If the copy left a file, a plain file Uri is used; otherwise a content Uri for the same
        // path is built through the FileProvider authority.
        val fileUri = when {
            file.exists() -> Uri.fromFile(file)
            else -> FileProvider.getUriForFile(
                applicationContext,
                "io.github.pv.onionchat.provider",
                file
            )
        }

        // The Uri returned here is not used; the cropped image comes back through onActivityResult
        // under UCrop.REQUEST_CROP.
        cropImage(fileUri)
    }

    private lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val adapter = HomeDialogAdapter()
        binding.homeContentBar.mainContent.homeChannelView.adapter = adapter
        // collectLatest cancels a pending submitData when a newer PagingData arrives, so the list
        // shows only the latest snapshot.
        lifecycleScope.launchWhenCreated {
            homeViewModel.channels.collectLatest {
                adapter.submitData(it)
            }
        }

        adapter.setOnClicked { channel ->
            onItemClick(channel)
        }


        initNavDrawer()
        updateAvatar()
    }

    /**
     * Fetches any newer avatar for the signed-in user on the IO scope, replaces avatarFile with
     * it, and loads that file, or the default drawable if none exists, into the drawer header.
     */
    fun updateAvatar() {
        val credentials = authManager.getCurrentCredentials()
        // The header view at index 0 holds the avatar; if it or the image view is missing, nothing
        // is loaded.
        val navHeader = binding.navView.getHeaderView(0) ?: return
        val headerImage: ImageView = navHeader.findViewById(R.id.user_avatar) ?: return

        scopeContainer.ioScope.launch {
            credentials ?: return@launch
            val glide = Glide.with(binding.root)
            // A null result means no new avatar, so the file already on disk is kept.
            val result = chatConnection.fetchUserAvatarUpdate(credentials.username)
            val file = avatarFile

            result?.let { data -> 
                file.let { if (it.exists()) it.delete() }
                data.copyTo(file)
            }

            // Disk and memory caching are turned off below because the avatar path stays the same
            // while its content changes; a cached image would hide the new one.
            val imageLoader = file
                .takeIf { it.exists() }
                ?.let { glide.load(it) }
                ?: glide.load(R.drawable.default_user)

            // Glide's into must be called on the main thread.
            withContext(Dispatchers.Main) {
                imageLoader
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .circleCrop()
                    .into(headerImage)
            }
        }
    }

    /**
     * The toggle ties the drawer to the toolbar's menu icon; syncState sets the icon to match the
     * drawer's current open or closed state.
     */
    fun initNavDrawer() {
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.homeContentBar.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        val navHeader = binding.navView.getHeaderView(0)
        val usernameDisplay = navHeader.findViewById<TextView>(R.id.usernameDisplay)
        val credentials = authManager.getCurrentCredentials()
        usernameDisplay.text = credentials?.username ?: "User"
        // Drawer items go to onOptionsItemSelected, so drawer and options menu share one set of
        // handlers.
        binding.navView.setNavigationItemSelectedListener { item ->
            onOptionsItemSelected(item)
        }
    }

    fun addChannel(view: View) {
        val textInputLayout = TextInputLayout(this)
        textInputLayout.setPadding(
            resources.getDimensionPixelOffset(R.dimen.input_padding_left),
            resources.getDimensionPixelOffset(R.dimen.input_padding_top),
            resources.getDimensionPixelOffset(R.dimen.input_padding_right),
            resources.getDimensionPixelOffset(R.dimen.input_padding_bottom)
        )
        val channelInput = EditText(this)
        textInputLayout.addView(channelInput)
        AlertDialog.Builder(this)
            .setTitle("Add channel")
            .setMessage("Enter username of user to be added...")
            .setView(textInputLayout)
            .setPositiveButton("Add") { di, _ ->
                di.cancel()
                onAddChannelPositive(channelInput.text.toString())
            }
            .setNegativeButton("Cancel") { di, _ -> di.cancel() }
            .show()
    }

    /**
     * The progress dialog cannot be dismissed by the user; it is closed on the UI thread after
     * attemptAddChannel returns, whether or not a channel was added.
     */
    private fun onAddChannelPositive(input: String) {
        val progressBar = ProgressBar(applicationContext)
        progressBar.isIndeterminate = true
        val dialog = AlertDialog.Builder(this)
            .setTitle("Adding User Channel...")
            .setView(progressBar)
            .setCancelable(false)
            .create()
        dialog.show()
        scopeContainer.ioScope.launch {
            if (!attemptAddChannel(input)) {
                runOnUiThread {
                    Toast.makeText(applicationContext, "User not found!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            runOnUiThread { dialog.cancel() }
        }
    }

    /**
     * Returns false only when there are no credentials, the user does not exist, or fetchChannel
     * gives null. Adding yourself shows its own toast and returns true, so the caller does not
     * also say "User not found!": signed in as "alice", entering "alice" gives only "Could not add
     * yourself!".
     */
    private suspend fun attemptAddChannel(channelUser: String): Boolean {
        val credentials = authManager.getCurrentCredentials() ?: return false
        if (credentials.username == channelUser) {
            runOnUiThread {
                Toast.makeText(applicationContext, "Could not add yourself!", Toast.LENGTH_SHORT)
                    .show()
            }
            return true
        }
        if (!chatConnection.userExists(channelUser)) return false
        val channel = chatConnection.fetchChannel(channelUser) ?: return false
        // The channel is stored in the database tied to the current credentials, so each signed-in
        // account has its own channel list.
        databaseProvider.databaseFor(credentials).channels().insert(channel)
        return true
    }


    /**
     * The chat opens at once; the avatar fetch, whose result is not used here, and the opened-mark
     * run on the IO scope in the background.
     */
    fun onItemClick(channel: ChatChannel) {
        scopeContainer.ioScope.launch {
            chatConnection.fetchUserAvatarUpdate(channel.channelId)
            val credentials = authManager.getCurrentCredentials() ?: return@launch
            val chatDb = databaseProvider.databaseFor(credentials)
            chatDb.channels().updateOpened(channel.channelId)
        }
        openActivity(ChatActivity::class.java) {
            putString(ChatActivity.ARG_CHANNEL_ID, channel.channelId)}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each permission launcher starts its follow-up launcher only when the permission is
            // granted.
            R.id.changeimage -> selectAvatarWithPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            R.id.qr_scan -> scanQrWithPermission.launch(Manifest.permission.CAMERA)
            R.id.qr_show -> {
                // Without credentials the item is reported as not handled.
                val cred = authManager.getCurrentCredentials() ?: return false
                openActivity(QrDisplayActivity::class.java) { putString(QrDisplayActivity.ARG_USERNAME, cred.username) }
            }
            // Credentials are removed and the connection service is stopped before LoginActivity
            // starts; CLEAR_TOP with NEW_TASK clears activities above it in the back stack.
            R.id.signout -> {
                authManager.removeCredentials()
                stopService(Intent(applicationContext, ConnectionManagementService::class.java))
                finish()
                val intent = Intent(this, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            else -> return false
        }
        return true
    }

    /**
     * Creates the parent folders, replaces any old file, and copies the content stream. If the
     * resolver gives a null stream, FileOutputStream still leaves an empty file.
     */
    private fun Uri.saveTo(file: File) {
        file.parentFile.mkdirs()
        if (file.exists()) file.delete()
        contentResolver.openInputStream(this).use { input ->
            FileOutputStream(file).use { output -> input?.copyTo(output) }
        }
    }

    /**
     * Returns null without starting the crop when no file metadata is found. Otherwise it writes
     * to cacheDir under the source file's name and starts UCrop's activity.
     */
    private fun cropImage(sourceUri: Uri): Uri? {
        val metadata = sourceUri.fetchFileData(applicationContext) ?: return null
        val destinationUri = File(cacheDir, metadata.name).toUri()
        val options = UCrop.Options().apply {
            setCompressionQuality(IMAGE_COMPRESSION)
            setToolbarColor(ContextCompat.getColor(this@HomeActivity, R.color.app_purple))
            setStatusBarColor(ContextCompat.getColor(this@HomeActivity, R.color.app_purple))
            setActiveControlsWidgetColor(ContextCompat.getColor(this@HomeActivity, R.color.app_purple))
            // With these constants the crop box has a 16:9 ratio.
            withAspectRatio(ASPECT_RATIO_X.toFloat(), ASPECT_RATIO_Y.toFloat())
            // Output is scaled down to fit within 1000 by 1000 pixels.
            withMaxResultSize(BITMAP_MAX_WIDTH, BITMAP_MAX_HEIGHT)
        }
        UCrop.of(sourceUri, destinationUri)
            .withOptions(options)
            .start(this)
        return destinationUri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            UCrop.RESULT_ERROR -> toast("Error cropping")
            // A successful crop is uploaded on the IO scope; then, on the main scope, the header
            // avatar is reloaded and the channel list redrawn so it can show the new image.
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK) {
                    toast("Updating Avatar.")
                    val resultUri = UCrop.getOutput(data!!)
                    resultUri?.let {
                        scopeContainer.ioScope.launch {
                            chatConnection.updateAvatar(it)
                            scopeContainer.mainScope.launch {
                                toast("Updated Avatar.")
                                updateAvatar()
                                binding.homeContentBar.mainContent.homeChannelView.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    toast("Error cropping")
                }
            }
        }
    }

    companion object {
        /**
         * Compression quality on UCrop's 0 to 100 scale.
         */
        private const val IMAGE_COMPRESSION = 80
        private const val BITMAP_MAX_HEIGHT = 1_000
        private const val BITMAP_MAX_WIDTH = 1_000
        private const val ASPECT_RATIO_X = 16
        private const val ASPECT_RATIO_Y = 9
    }
}
