/*
 * Runs one chat conversation screen: it decides whether the room is new, already stored, or the
 * target of a forward, loads its messages from the local database into a ChatMessageAdapter, and
 * sends typed or media messages through ChatManager after storing them locally. ChatManager
 * callbacks, broadcast receivers and an HTTP page fetch all feed back into the adapter and
 * toolbar, and the ChatManager callbacks are posted to the UI thread first. mIMChatRoomDetail is
 * the state most methods share, and several paths replace it wholesale. onCreate and onNewIntent
 * run the same setup chain in a fixed order. onResume attaches listeners and receivers, and onStop
 * detaches the receivers.
 */
package com.lorvolia.im.ui.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ChatManager;
import app.chat.R;
import app.chat.adapter.ChatMessageAdapter;
import app.chat.listener.ChatPublishListener;
import app.chat.listener.UserStatusListener;
import app.chat.message.ChatMediaUtils;
import app.chat.remote.ApiClient;
import app.chat.remote.ChatMessageList;
import app.chat.remote.MessageCallback;
import app.chat.remote.ResultListener;
import app.util.AppUtils;
import app.util.Marker;
import app.util.NetworkUtils;
import app.chat.util.TourGuideHelper;
import app.chat.util.TourOverlayClickListener;
import app.util.UrlService;
import app.chat.util.ChatUtilsKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatRoomDetailUpdate;
import com.lorvolia.im.core.model.IMChatUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Sequence;

/**
 * Implements ResultListener so the fetched server page arrives in processFinish, and Marker so the
 * adapter's bottom-reached callback arrives in onBottomReached.
 */
public class IMChatActivity extends IMBaseActivity implements ResultListener, Marker {

  public static final String TAG = IMChatActivity.class.getSimpleName();

  /**
   * Chat Window RecyclerView.
   */
  public RecyclerView mChatRecyclerView;

  /**
   * Logged in User.
   */
  public IMChatUser mLoggedInUser = new IMChatUser();

  /**
   * Main Toolbar.
   */
  public Toolbar mToolbar;

  /**
   * Chat Room Context Name.
   */
  public TextView mtvContextName;

  /**
   * Add Users Image.
   */
  public ImageView mAddUsers;

  /**
   * Add Users Layout.
   */
  public LinearLayout mToolbarAddUser;

  /**
   * Forward Chat Layout.
   */
  public LinearLayout mToolbarForwardChat;

  /**
   * Send Message Text.
   */
  public AutoCompleteTextView acTvMessage;

  /**
   * Typing Status Messages TextView.
   */
  public TextView mtvTypingStatus;

  /**
   * Toolbar Title TextView.
   */
  public TextView mtvToolbarTitle;

  /**
   * Toolbar Sub Title TextView.
   */
  public TextView mtvToolbarSubTitle;

  /**
   * Toolbar Info Icon on TopRight.
   */
  public ImageView mToolbarMsgInfoIcon;

  /**
   * Toolbar Message Copy Icon.
   */
  public ImageView mChatMsgCopy;

  /**
   * Toolbar Message forward icon.
   */
  public ImageView mToolbarMsgForwardIcon;

  /**
   * Toolbar user profile Image.
   */
  public ImageView mToolbarUserProfileImg;

  /**
   * Toolbar user profile TextView Image.
   */
  public TextView mToolbarUserProfileTextImg;

  /**
   * Toolbar user Online Image.
   */
  public ImageView mToolbarUserOnlineImg;

  /**
   * Chat Message Adapter.
   */
  public ChatMessageAdapter mIMChatMessageAdapter;

  /**
   * Chat Room Detail.
   */
  public IMChatRoomDetail mIMChatRoomDetail = new IMChatRoomDetail();

  /**
   * Send Message Button Layout.
   */
  public ImageView mSendMsgBtn;

  /**
   * Upload File Button.
   */
  public ImageView mUploadBtn;

  /**
   * Progressbar View Found on Action Bar.
   */
  public ProgressBar mProgressBar;

  /**
   * Bottom layout for chat functionality.
   */
  public CardView mChatBottomBar;

  /**
   * Disabled Band Message.
   */
  public TextView mtvDisableBandMsg;

  /**
   * Floating Down Chat Button.
   */
  public FloatingActionButton mFlDownChat;

  /**
   * Store Selected users for the chat. if current chat window is new
   * chat Window.
   */
  public ArrayList<IMChatUser> mSelectedChatUsers = new ArrayList<>();

  /**
   * is Existing chat thread.
   */
  public boolean isExistingChatThread = false;

  /**
   * is Forwarded chat Window.
   */
  public boolean isForwardedChatThread = false;

  /**
   * False only during the 2000 ms between showing a forwarded message and publishing it in
   * setUpForwardedChatRoom; handleBackNavigation refuses to close the screen while it is false.
   */
  public boolean isMsgHasBeenPublishedForNewChatRoom = true;

  /**
   * Shared id for the next camera capture: the upload button creates a fresh UUID and names both
   * target files after it, and getChatMessage reuses it as the message id when the posted uri is
   * one of the two camera uris.
   */
  public String mCameraImageOrVideoMsgId = "";
  /**
   * Target uris handed to the camera apps and read back in onActivityResult for request codes 2000
   * and 3000; both stay null until the upload button has been pressed once.
   */
  public Uri mCameraImageUri = null;
  public Uri mCameraVideoUri = null;

  // Azure Connection
  public ResultListener mNetworkResponse = null;
  /**
   * Both listener fields point at this activity once initViews runs: mNetworkResponse receives the
   * fetched page through processFinish, and mBottomReachedListener is passed into the adapter so
   * that onBottomReached can toggle the down button.
   */
  public Marker mBottomReachedListener = null;

  /**
   * Card holding the gallery, photo and video options; the upload button toggles it, and any touch
   * on the message list hides it.
   */
  public CardView cvAttachmentOptions;
  public TextView tvOpenGallery;
  public TextView tvTakePhoto;
  public TextView tvTakeVideo;


  /**
   * Network Receiver Broadcast.
   */
  public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Registered for the network change action in onResume and unregistered in onStop, so it only
     * toggles the button while the screen is visible.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

      // Toggle Send Message button.
      if (mSendMsgBtn != null) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the input row
        // keeps its width while offline.
        if (NetworkUtils.isNetworkAvailable(context)) {
          mSendMsgBtn.setVisibility(View.VISIBLE);
        } else {
          mSendMsgBtn.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * Network Change receiver primary member.
   */
  public NetworkChangeReceiver mNetworkChangeReceiver;

  /**
   * Message to forward.
   */
  public ArrayList<String> mForwardMessage;


  /**
   * Set to true just before setChatRoomHistory runs on a fetched server page, which tells it not
   * to jump to the newest message; setChatRoomHistory resets it to false after reading it.
   */
  public boolean mHistoryCall = false;

  /**
   * Kept so that onResume can remove the previous scroll listener before adding a new one; without
   * this, each resume would stack another listener and multiply the page requests.
   */
  private RecyclerView.OnScrollListener mChatScrollListener;

  /**
   * Sends the typing state to the room only on transitions: true when the field goes from empty to
   * non-empty, and false when it is emptied or when 2000 ms pass without another edit. Example:
   * typing 'h' then 'i' and pausing sends true once after 'h', then false about 2 s after 'i'.
   */
  public TextWatcher mOnTextChangeListener = new TextWatcher() {

    // isTyping records the last state sent, so repeated keystrokes do not resend true; typingLock
    // serialises the per-edit worker thread and the timer thread, which both read and write it.
    boolean isTimerStarted = false;
    boolean isTyping = false;
    private Timer timer;
    private final Object typingLock = new Object();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
      // Any edit cancels the pending stop-typing timer, so the 2 s countdown restarts from the
      // latest keystroke.
      if (isTimerStarted) {
        timer.cancel();
        isTimerStarted = false;
      }
      // A new thread is started for each edit; the lock stops two quick edits from both seeing
      // isTyping as false and sending true twice.
      new Thread(new Runnable() {
        @Override
        public void run() {
          synchronized (typingLock) {
          if (isTyping && s.length() == 0) {
            ChatManager
                .getInstance()
                .sendTypingState(mIMChatRoomDetail.roomId, false);
            isTyping = false;
          } else if (!isTyping && s.length() > 0) {
            ChatManager
                .getInstance()
                .sendTypingState(mIMChatRoomDetail.roomId, true);
            isTyping = true;
          }
          }
        }
      }).start();
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Scheduled after every change and paired with the cancel in onTextChanged. When it fires it
      // sends false whatever the current text is, and resets isTyping so the next keystroke sends
      // true again.
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          synchronized (typingLock) {
            ChatManager
                .getInstance()
                .sendTypingState(mIMChatRoomDetail.roomId, false);
            isTyping = false;
          }
        }
      }, 2000);
      isTimerStarted = true;
    }
  };

  /**
   * On Tool Bar Icon click listener.
   */
  public View.OnClickListener mOnToolBarIconClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The forward icon opens the user picker with the forward flag set; the picked users come
      // back through onActivityResult with request code 4000.
      if (v.getId() == R.id.im_iv_toolbar_chat_forward) {
        Intent intent1 = new Intent(IMChatActivity.this, IMChatUserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS CHAT FORWARDED", true);
        intent1.putExtras(bundle);
        startActivityForResult(intent1, 4000);

      } else if (v.getId() == R.id.im_iv_toolbar_chat_info && ChatManager.getInstance().getDatabase().chatMessageDao().getMessageById(mIMChatMessageAdapter.getSelectedMsgId()) != null) {
        // The info branch runs only when the selected message id resolves to a row in the message
        // table, so a message not stored locally opens nothing. After the info screen is launched,
        // the selection is cleared and the toolbar returns to normal mode.
        String msgId = mIMChatMessageAdapter.getSelectedMsgId();
        Intent intent = new Intent(IMChatActivity.this, IMChatMessageInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CHAT MESSAGE ID", msgId);
        intent.putExtras(bundle);
        startActivity(intent);
        mIMChatMessageAdapter.clearSelection();
        showOrHideActionBarOption(false);
      }
    }
  };

  /**
   * On Click Chat Message Copy Click Listener.
   */
  public View.OnClickListener mOnChatMessageCopyClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Joins the text of every selected row in list order, separated by single spaces.
      // selectionStates is indexed in step with adapter.messages: states [1,0,1] over the texts
      // 'hi','x','there' copy 'hi there'.
      ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ChatMessageAdapter adapter = mIMChatMessageAdapter;
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < adapter.selectionStates.size(); i++) {
        if (adapter.selectionStates.get(i) == 1) {
          if (builder.length() > 0) {
            builder.append(" ");
          }
          builder.append(adapter.messages.get(i).msgText);
        }
      }
      clipboard.setPrimaryClip(ClipData.newPlainText("CHAT", builder.toString()));
      Toast.makeText(IMChatActivity.this, getResources().getString(R.string.im_copied),
          Toast.LENGTH_SHORT).show();
    }
  };

  /**
   * On Toolbar Click Listener.
   */
  public View.OnClickListener mOnToolBarClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // Opens the thread info screen for the current room; its result returns with request code
        // 110 and is handled like an add-user result in onActivityResult.
        Intent intent1 = new Intent(IMChatActivity.this, IMChatThreadInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CHAT ROOM ID", mIMChatRoomDetail.roomId);
        intent1.putExtras(bundle);
        startActivityForResult(intent1, 110);

    }
  };

  /**
   * On Click Add User Click Listener.
   */
  public View.OnClickListener mOnAddUsersClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Passes the current member ids plus the room's context id and name from roomMetaData;
      // createChatRoomInfo stores empty strings there when no context was given.
      ArrayList<String> idList = ChatUtilsKt.getRoomMemberIds(mIMChatRoomDetail);
      ChatUtilsKt.openChatUserList(IMChatActivity.this, mIMChatRoomDetail, idList, mIMChatRoomDetail.roomMetaData.get("contextId"), mIMChatRoomDetail.roomMetaData.get("contextName"));
    }
  };

  /**
   * On Click Send Message Click Listener.
   */
  public View.OnClickListener mOnSendMsgClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      doValidation();
    }
  };

  /**
   * Upload button click listener to prepare camera files and toggle the attachment options.
   */
  public View.OnClickListener mOnUploadBtnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Media needs a room with recipients, so this check runs before any file names are
      // generated.
      if (!isRecipientsAdded()) {
        ChatUtilsKt.showAlert(IMChatActivity.this, getResources().getString(R.string.im_chat_error_text), getResources().getString(R.string.im_add_recipient_chat_alert_msg));
        return;
      }

      // One fresh UUID per press names both the .jpg and the .mp4 target, so whichever capture the
      // user picks, its file name matches the message id that getChatMessage assigns.
      mCameraImageOrVideoMsgId = UUID.randomUUID().toString();
      File cameraImageFile = new File(ChatMediaUtils.getImageDir() + "/" + mCameraImageOrVideoMsgId + ".jpg");
      File cameraVideoFile = new File(ChatMediaUtils.getVideoDir() + "/" + mCameraImageOrVideoMsgId + ".mp4");

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        mCameraImageUri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getApplicationContext().getPackageName() + ".provider", cameraImageFile);
        mCameraVideoUri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getApplicationContext().getPackageName() + ".provider", cameraVideoFile);
      } else {
        mCameraImageUri = Uri.fromFile(cameraImageFile);
        mCameraVideoUri = Uri.fromFile(cameraVideoFile);
      }

      // Pressing upload while the card is shown hides it; the uris above are still regenerated on
      // that press.
      cvAttachmentOptions.setVisibility(cvAttachmentOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
  };

  /**
   * Fab Add click listener to scroll down till bottom.
   */
  public View.OnClickListener mFlDownChatClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      mIMChatMessageAdapter.scrollToEnd();
    }
  };

  /**
   * Chat room listener.
   */
  public ChatPublishListener mIMChattingListener = new ChatPublishListener() {
    @Override
    public void onChatMessagePublished(final IMChatMessage chatMessage) {
      // Replaces the adapter's copy with the published version so its row redraws. The row is
      // found with List.indexOf, which relies on IMChatMessage.equals, and nothing happens if the
      // message is not listed.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ChatMessageAdapter adapter = mIMChatMessageAdapter;
          int index = adapter.messages.indexOf(chatMessage);
          if (-1 != index) {
            adapter.messages.set(index, chatMessage);
            adapter.notifyItemChanged(index);
          }
        }
      });
    }

    @Override
    public void onChatMessageReceived(final IMChatMessage chatMessage) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Incoming messages are appended through the adapter; like every callback in this
          // listener, the work is posted with runOnUiThread, so the adapter is only touched on the
          // UI thread.
          mIMChatMessageAdapter.addMessage(chatMessage);
        }
      });
    }

    @Override
    public void onChatMessageStatusReceived(final IMChatMessageStatus chatMessageStatus) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Looks up the stored message by id and stamps the member entry whose user sent the
          // receipt: 'delivered' fills msgDelivered, 'read' fills msgRead, and a timeToken of 0 or
          // less changes nothing. The updated object then replaces the adapter's copy.
          IMChatMessage chatMessage = ChatManager.getInstance().getDatabase().chatMessageDao().getMessageById(chatMessageStatus.msgId);
          if (chatMessage != null) {
            for (IMChatMessage.IMMsgMember member : chatMessage.msgMembers) {
              if (member.msgUserId.equals(chatMessageStatus.msgSenderId)) {
                if (chatMessageStatus.msgStatus.equals("delivered") && chatMessageStatus.timeToken > 0) {
                  member.msgDelivered = chatMessageStatus.timeToken;
                } else if (chatMessageStatus.msgStatus.equals("read") && chatMessageStatus.timeToken > 0) {
                  member.msgRead = chatMessageStatus.timeToken;
                }
              }
            }
          }
          ChatMessageAdapter adapter = mIMChatMessageAdapter;
          int index = adapter.messages.indexOf(chatMessage);
          if (-1 != index) {
            adapter.messages.set(index, chatMessage);
            adapter.notifyItemChanged(index);
          }
        }
      });
    }

    @Override
    public void onChatRoomDetailPublished(final IMChatRoomDetail chatRoomDetail) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          updatePublishedChatRoomDetail(chatRoomDetail);
        }
      });
    }

    @Override
    public void onChatRoomDetailReceived(final IMChatRoomDetail chatRoomDetail) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          updateReceivedChatRoomDetail(chatRoomDetail);
        }
      });
    }

    @Override
    public void onChatRoomNameUpdateMessageReceived(final IMChatRoomDetailUpdate chatRoomDetailUpdate) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          updateReceivedChatRoomName(chatRoomDetailUpdate.roomName);
        }
      });
    }

    @Override
    public void onChatTypingStatusReceived(String userName,
                                           final String userId, final Boolean isTyping) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setTypingStatus(userId, isTyping);
        }
      });
    }

    @Override
    public void onDeviceTimeUpdated() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // A device time change reloads the whole room from the database, which rebuilds the
          // history, the toolbar and the read receipts through setUpExistingChatRoom.
          setUpExistingChatRoom();
        }
      });
    }
  };
  /**
   * User presence Status Listener.
   */
  public UserStatusListener mIMUserPresenceListener = new UserStatusListener() {
    @Override
    public void onUserStatusReceived(final String userId, final Boolean isOnline) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Presence only matters in a oneToOne room and only for the other member;
          // setOnlineUserStatus ignores every other case.
          setOnlineUserStatus(userId, isOnline);
        }
      });
    }
  };

  /**
   * Broadcast Receiver to receive file transfer id.
   */
  public final BroadcastReceiver mMultiMediaTransferIdBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Each broadcast carries a room id, and those for other rooms are ignored, so transfers in
      // another chat do not touch this adapter.
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String roomId = bundle.getString("MULTIMEDIA FILE ROOM ID");
        if (roomId != null && roomId.equals(mIMChatRoomDetail.roomId)) {
          int transferId = bundle.getInt("TRANSFER ID");
          mIMChatMessageAdapter.registerTransfer(transferId);
        }
      }
    }
  };

  /**
   * Broadcast Receiver to receive file transfer progress data.
   */
  public final BroadcastReceiver mMultiMediaUploadDownloadProgressBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String roomId = bundle.getString("MULTIMEDIA FILE ROOM ID");
        if (roomId != null && roomId.equals(mIMChatRoomDetail.roomId)) {
          // Progress values are forwarded unchanged; by Bundle's getters, a missing key reads as 0
          // for the numbers and as null for the strings.
          String transferType = bundle.getString("TRANSFER TYPE");
          String fileType = bundle.getString("FILE TYPE");
          int transferId = bundle.getInt("TRANSFER ID");
          long currentBytes = bundle.getLong("BYTES TRANSFER CURRENT");
          long totalBytes = bundle.getLong("BYTES TRANSFER TOTAL");

          mIMChatMessageAdapter.onTransferProgress(transferType, fileType, transferId, currentBytes, totalBytes);
        }
      }
    }
  };

  /**
   * Broadcast Receiver to receive file transfer state.
   */
  public final BroadcastReceiver mMultiMediaUploadDownloadStateBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String roomId = bundle.getString("MULTIMEDIA FILE ROOM ID");
        if (roomId != null && roomId.equals(mIMChatRoomDetail.roomId)) {
          String transferType = bundle.getString("TRANSFER TYPE");
          String fileType = bundle.getString("FILE TYPE");
          int transferId = bundle.getInt("TRANSFER ID");

          mIMChatMessageAdapter.onTransferStateChanged(transferType, fileType, transferId);
        }
      }
    }
  };

  private void closeChatWindow() {
    // Undoes what onResume put into ChatManager (room listener, presence listener and current room
    // id), leaves useLocalCache false, and stores the draft text before finishing.
    ChatManager chatManager = ChatManager.getInstance();
    chatManager.roomListener = null;
    chatManager.presenceListener = null;
    chatManager.currentRoomId = null;
    chatManager.useLocalCache = true;
    ChatManager.getInstance().useLocalCache = false;
    saveLastTypedText();
    finish();
  }

  /**
   * Bundle data.
   */
  public String mContextName;
  public String mContextId;
  public String mChatMsgId;

  /**
   * Create Chat Room Information.
   */
  private void createChatRoomInfo() {
    // Fills in a new room's detail before anything is published: the logged-in user becomes admin,
    // the context metadata is set (or empty strings), and timeToken is device time minus
    // ChatManager.timeOffset.
    mIMChatRoomDetail.origin = "CHAT";
    mIMChatRoomDetail.msgType = "Admin";
    mIMChatRoomDetail.adminId = mLoggedInUser.userId;
    if(mContextId!=null && mContextName!=null && mContextId.length()>0 && mContextName.length()>0) {
      mIMChatRoomDetail.roomMetaData.put("contextId",this.mContextId);
      mIMChatRoomDetail.roomMetaData.put("contextName",this.mContextName);
      mtvContextName.setVisibility(View.VISIBLE);
      mtvContextName.setText(this.mContextName);
    }else{
      mIMChatRoomDetail.roomMetaData.put("contextId","");
      mIMChatRoomDetail.roomMetaData.put("contextName","");
      mtvContextName.setVisibility(View.GONE);
    }
    mIMChatRoomDetail.msgVersion = "1.0";
    mIMChatRoomDetail.roomName = "";
    mIMChatRoomDetail.timeToken = AppUtils.currentTimeMillis() - ChatManager.getInstance().timeOffset;
    // One selected user gives a oneToOne room whose id comes from both user ids (plus the context
    // id when present), the same key setChatThreadStatus looks up. Several users give a group
    // whose id is a random UUID, written as 'contextId-uuid' when a context exists. With no
    // selected users, roomId and roomType are left unchanged.
    if (mSelectedChatUsers.size() == 1) {
      if(mContextId!=null && mContextName!=null && mContextId.length()>0 && mContextName.length()>0)
        mIMChatRoomDetail.roomId = ChatUtilsKt.buildPairKey(mLoggedInUser.userId,  mSelectedChatUsers.get(0).userId,mContextId);
      else mIMChatRoomDetail.roomId = ChatUtilsKt.sortedPairKey(mLoggedInUser.userId,  mSelectedChatUsers.get(0).userId);
      mIMChatRoomDetail.roomType = "oneToOne";
    } else if (mSelectedChatUsers.size() > 1) {
      if(mContextId!=null && mContextName!=null && mContextId.length()>0 && mContextName.length()>0)
        mIMChatRoomDetail.roomId = mContextId+"-"+UUID.randomUUID().toString();
      else mIMChatRoomDetail.roomId = UUID.randomUUID().toString();
      mIMChatRoomDetail.roomType = "group";
    }
    mIMChatRoomDetail.roomMembers = ChatUtilsKt.buildRoomMembers(mSelectedChatUsers, mLoggedInUser);
    // The adapter keeps its own reference to the detail, so it is reassigned here and in
    // setUpExistingChatRoom whenever mIMChatRoomDetail is rebuilt.
    mIMChatMessageAdapter.roomDetail = mIMChatRoomDetail;
  }

  /**
   * method used for getting ChatMessage.
   *
   * @param writtenMsg message typed by the User.
   * @return IMChatMessage
   */
  private IMChatMessage getChatMessage(String writtenMsg, Uri uri) {
    // Builds an outgoing message for the current room. It returns null for a media uri whose file
    // exceeds the size limit, or whose MIME type cannot be resolved (the latter with an 'Invalid
    // Media' toast). With a null uri it never returns null.
    IMChatMessage imChatMessage = new IMChatMessage();
    imChatMessage.origin = "CHAT";
    imChatMessage.msgSenderId = mLoggedInUser.userId;
    imChatMessage.roomId = mIMChatRoomDetail.roomId;
    imChatMessage.msgVersion = "1.0";
    imChatMessage.timeToken = AppUtils.currentTimeMillis() - ChatManager.getInstance().timeOffset;
    imChatMessage.msgText = writtenMsg;
    imChatMessage.msgMembers = ChatUtilsKt.toMsgMembers(mIMChatRoomDetail);
    imChatMessage.isChatMsgSeen = true;
    // A camera capture keeps the id its file was named with; gallery picks and text messages get a
    // new UUID.
    imChatMessage.msgId = (uri != null && mCameraImageOrVideoMsgId != null && (uri.equals(mCameraImageUri) || uri.equals(mCameraVideoUri))) ? mCameraImageOrVideoMsgId : UUID.randomUUID().toString();

    if (uri != null) {
      imChatMessage.imageOrVideoFilePath = uri.toString();
      String contentType = ChatMediaUtils.getMimeType(this, uri);

      String filePath = ChatMediaUtils.getFilePath(getApplicationContext(), uri.toString());
      boolean isAllowedSize = ChatMediaUtils.isSizeAllowed(filePath);

      if (!isAllowedSize) {
        return null;
      }

      if (contentType == null) {
        Toast.makeText(getApplicationContext(), "Invalid Media", Toast.LENGTH_SHORT).show();
        return null;
      } else {
        // A contentType containing neither 'image' nor 'video' leaves msgType unset here.
        if (contentType.contains("image")) {
          imChatMessage.msgType = "IMAGE";
        } else if (contentType.contains("video")) {
          imChatMessage.msgType = "VIDEO";
        }
      }
    } else {
      imChatMessage.msgType = "Text";
    }

    return imChatMessage;
  }

  private IMChatMessage getForwardChatMessage(ArrayList<String> writtenMsg, Uri uri) {
    // Builds a CONTEXT message from a positional string list, where index 2 is always the text. A
    // 14-entry list carries Rev_Req_Id at index 5 and the later fields one place further on. Any
    // other size is read with the 13-entry layout, so it needs at least 13 entries or
    // ArrayList.get throws.
    IMChatMessage imChatMessage = new IMChatMessage();
    imChatMessage.origin = "CHAT";
    imChatMessage.msgSenderId = mLoggedInUser.userId;
    imChatMessage.roomId = mIMChatRoomDetail.roomId;
    imChatMessage.msgVersion = "1.0";
    if (!writtenMsg.isEmpty() && writtenMsg.size() == 14){
      imChatMessage.msgMetaData.put("Start_Time",writtenMsg.get(0));
      imChatMessage.msgMetaData.put("End_Time",writtenMsg.get(1));
      imChatMessage.msgMetaData.put("Dm_Guild",writtenMsg.get(3));
      imChatMessage.msgMetaData.put("Video_Url",writtenMsg.get(4));
      imChatMessage.msgMetaData.put("Rev_Req_Id",writtenMsg.get(5));
      imChatMessage.msgMetaData.put("Frame_Rate",writtenMsg.get(6));
      imChatMessage.msgMetaData.put("Display_Name",writtenMsg.get(7));
      imChatMessage.msgMetaData.put("Thumbnail_Url",writtenMsg.get(8));
      imChatMessage.msgMetaData.put("Duration",writtenMsg.get(9));
      imChatMessage.msgMetaData.put("Upload_Date_Time",writtenMsg.get(10));
      imChatMessage.msgMetaData.put("On_Air_Date_Time",writtenMsg.get(11));
      imChatMessage.msgMetaData.put("Som",writtenMsg.get(12));
      imChatMessage.msgMetaData.put("Content_Type",writtenMsg.get(13));
    }
    else {
      // Example: in a 13-entry list Frame_Rate is entry 5, while in a 14-entry list entry 5 is
      // Rev_Req_Id and Frame_Rate moves to entry 6.
      imChatMessage.msgMetaData.put("Start_Time",writtenMsg.get(0));
      imChatMessage.msgMetaData.put("End_Time",writtenMsg.get(1));
      imChatMessage.msgMetaData.put("Dm_Guild",writtenMsg.get(3));
      imChatMessage.msgMetaData.put("Video_Url",writtenMsg.get(4));
      imChatMessage.msgMetaData.put("Frame_Rate",writtenMsg.get(5));
      imChatMessage.msgMetaData.put("Display_Name",writtenMsg.get(6));
      imChatMessage.msgMetaData.put("Thumbnail_Url",writtenMsg.get(7));
      imChatMessage.msgMetaData.put("Duration",writtenMsg.get(8));
      imChatMessage.msgMetaData.put("Upload_Date_Time",writtenMsg.get(9));
      imChatMessage.msgMetaData.put("On_Air_Date_Time",writtenMsg.get(10));
      imChatMessage.msgMetaData.put("Som",writtenMsg.get(11));
      imChatMessage.msgMetaData.put("Content_Type",writtenMsg.get(12));
    }
    imChatMessage.msgText = writtenMsg.get(2);
    imChatMessage.timeToken = AppUtils.currentTimeMillis() - ChatManager.getInstance().timeOffset;
    imChatMessage.msgMembers = ChatUtilsKt.toMsgMembers(mIMChatRoomDetail);
    imChatMessage.isChatMsgSeen = true;
    imChatMessage.msgId = UUID.randomUUID().toString();
    imChatMessage.msgType = "CONTEXT";
    return imChatMessage;
  }

  /**
   * Publish Chat Room detail Update message after creating chat room.
   *
   * @param chatUsers   selected chat users
   * @param grpRoomName room Name.
   */
  private void publishChatRoomDetailUpdate(ArrayList<IMChatUser> chatUsers, String grpRoomName) {
    // Merges the new member ids with the current ones, drops duplicates while keeping first-seen
    // order, skips the logged-in user, and joins the rest with commas. Example: new [me,a,b] and
    // current [me,a,c] give 'a,b,c'.
    ArrayList<IMChatRoomDetail.IMChatRoomMember> newMembers = ChatUtilsKt.buildRoomMembers(chatUsers, mLoggedInUser);
    ArrayList<IMChatRoomDetail.IMChatRoomMember> currentUsers = mIMChatRoomDetail.roomMembers;
    String loggedInUserId = mLoggedInUser.userId;
//remove duplicates
    ArrayList<String> usersList = new ArrayList<>();
    for(IMChatRoomDetail.IMChatRoomMember member : newMembers){
      usersList.add(member.userId);
    }
    for(IMChatRoomDetail.IMChatRoomMember member : currentUsers){
      usersList.add(member.userId);
    }
    LinkedHashSet<String> listTemp = new LinkedHashSet<String>(usersList);
    ArrayList<String> uniqueUserList = new ArrayList<>(listTemp);
    StringBuilder builder = new StringBuilder();
    for(int i=0;i<uniqueUserList.size();i++){
      if (!uniqueUserList.get(i).equals(loggedInUserId)) {
        builder.append(uniqueUserList.get(i));
        if(i<uniqueUserList.size()-1){
          builder.append(",");
        }
      }
    }
    String recipients = builder.toString();

    // roomMembers becomes exactly the list built from the users passed in, not the merged set; the
    // merged string is used only for the subscription below.
    mIMChatRoomDetail.roomMembers = newMembers;
    mIMChatRoomDetail.roomName = grpRoomName;

    ChatManager.getInstance().subscribeToRooms(recipients, mIMChatRoomDetail);
    ChatManager.getInstance().queryPresenceForChannel(mIMChatRoomDetail.roomId);
  }

  private void publishChatRoomNameUpdate(String roomName) {
    // Non-admin path: only the room name is sent, as a RoomNameUpdate payload. The timeToken
    // copied from the room is overwritten with the current adjusted time before publishing.
    String loggedInUserId = mLoggedInUser.userId;
    IMChatRoomDetail tempObj = mIMChatRoomDetail;

    // Update Chat Room Name Update
    IMChatRoomDetailUpdate chatRoomDetailUpdate = new IMChatRoomDetailUpdate();
    chatRoomDetailUpdate.origin = tempObj.origin;
    chatRoomDetailUpdate.msgVersion = tempObj.msgVersion;
    chatRoomDetailUpdate.timeToken = tempObj.timeToken;
    chatRoomDetailUpdate.roomId = tempObj.roomId;
    chatRoomDetailUpdate.senderId = loggedInUserId;
    chatRoomDetailUpdate.roomName = roomName;
    chatRoomDetailUpdate.timeToken = AppUtils.currentTimeMillis() - ChatManager.getInstance().timeOffset;
    chatRoomDetailUpdate.msgType = "RoomNameUpdate";
    ChatManager.getInstance().publishPayload(mIMChatRoomDetail.roomId, chatRoomDetailUpdate);
  }

  /**
   * Method to store last typed text on current chatroom.
   */
  private void saveLastTypedText() {
    // Saves the input field as the room's draft; setExistingChatRoomInitial puts it back from
    // lastTypedText when the room is opened.
    ChatManager.getInstance()
        .getDatabase()
        .chatRoomDao()
        .updateLastTypedText(mIMChatRoomDetail.roomId, acTvMessage.getText().toString());
  }

  /**
   * set Up chat List Adapter.
   */
  private void setChatListAdapter() {
    // The adapter starts with an empty list that setChatRoomHistory fills later.
    // mBottomReachedListener must already be set by initViews, because it is handed to the adapter
    // here.
    mIMChatMessageAdapter = new ChatMessageAdapter(this, mChatRecyclerView, mLoggedInUser, new ArrayList<IMChatMessage>(), mChatMsgId,mBottomReachedListener);
    // A fresh vertical LinearLayoutManager is installed each time; onResume casts it back to
    // LinearLayoutManager and turns on stackFromEnd.
    mChatRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    mChatRecyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
    mChatRecyclerView.setAdapter(mIMChatMessageAdapter);
  }

  /**
   * Set Chat Room History.
   */
  private void setChatRoomHistory() {
    // Loads the room's rows from getRoomMessages and keeps only the messages whose member list
    // includes the logged-in user.
    ArrayList<IMChatMessage> list = new ArrayList<>(ChatManager.getInstance().getDatabase().chatMessageDao().getRoomMessages(mIMChatRoomDetail.roomId));
    ChatMessageAdapter adapter = mIMChatMessageAdapter;
    String userId = mLoggedInUser.userId;

    // Keep only the messages the logged in user is a member of.
    ArrayList<IMChatMessage> userMessages = new ArrayList<>();
    for (IMChatMessage message : list) {
      for (IMChatMessage.IMMsgMember member : message.msgMembers) {
        if (member.msgUserId.equals(userId)) {
          userMessages.add(message);
          break;
        }
      }
    }
    // mHistoryCall is read once here and reset at the end, so only this one reload skips the jump
    // to the newest message.
    boolean historyCall = mHistoryCall;
    // The adapter list is replaced in place, and ensureSelectionSize runs before the notify so
    // that selectionStates stays in step with messages.
    adapter.messages.clear();
    adapter.messages.addAll(userMessages);
    adapter.ensureSelectionSize();
    adapter.notifyDataSetChanged();
    if (userMessages.size() > 0) {
      // A highlight id wins over scrolling to the latest message: every index whose id matches it,
      // ignoring case, is scrolled to. Without a highlight id, a normal load scrolls to the last
      // message, while a server-page reload leaves the position alone.
      String targetMsgId = adapter.highlightMsgId;
      if (targetMsgId != null && targetMsgId.length() > 0) {
        for (int i = 0; i < userMessages.size(); i++) {
          if (userMessages.get(i).msgId.equalsIgnoreCase(adapter.highlightMsgId)) {
            adapter.recyclerView.getLayoutManager().smoothScrollToPosition(adapter.recyclerView, null, i);
          }
        }
      } else if (!historyCall) {
        adapter.scrollToLatest(userMessages.get(userMessages.size() - 1));
      }
    }
    mHistoryCall = false;

  }

  /**
   * Set Existing chat Room Details for Initial.
   */
  private void setExistingChatRoomInitial() {
    // Opening a room marks all its messages as seen, unmutes a oneToOne room, restores the draft
    // text and cancels the notification with id 1001.
    ChatManager.getInstance()
        .getDatabase()
        .chatMessageDao()
        .updateSeenByRoom(mIMChatRoomDetail.roomId, true);
    if(mIMChatRoomDetail.roomType.equals("oneToOne")){
        ChatManager.getInstance()
                .getDatabase()
                .chatRoomDao()
                .updateRoomMuted(mIMChatRoomDetail.roomId,false);
    }
    acTvMessage.setText(mIMChatRoomDetail.lastTypedText);
    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
  }

  /**
   * Set Logged In User.
   */
  private void setLoggedInUser() {
    // ChatManager.currentUser replaces the field's default object here.
    mLoggedInUser = ChatManager.getInstance().currentUser;
  }

  /**
   * Set up existing chat room details.
   */
  private void setUpExistingChatRoom() {
    // The room is reloaded from the database by its current id, replacing the in-memory copy;
    // setBundleData or setChatThreadStatus must have set that id already.
    mIMChatRoomDetail = ChatManager.getInstance()
        .getDatabase()
        .chatRoomDao()
        .getRoom(mIMChatRoomDetail.roomId);
    mIMChatMessageAdapter.roomDetail = mIMChatRoomDetail;
    setExistingChatRoomInitial();
    setActionBarUserImage();
    setChatRoomNameAsSubtitle();
    setChatRoomPermissions();

    // The unread count is the logged-in member's totalCount minus readCount, and stays 0 when
    // either is null. Example: total 12 and read 9 give 3.
    int unReadCount = 0;
    for (int i = 0; i < mIMChatRoomDetail.roomMembers.size(); i++) {
      IMChatRoomDetail.IMChatRoomMember chatRoom = mIMChatRoomDetail.roomMembers.get(i);
      if (chatRoom.getUserId().equalsIgnoreCase(mLoggedInUser.userId)) {
        if (chatRoom.getTotalCount() != null && chatRoom.getReadCount() != null) {
          unReadCount = chatRoom.getTotalCount() - chatRoom.getReadCount();
        }
      }
    }
    // If the room's entry in AppUtils.getFlagMap() is false and messages are unread, the room is
    // flagged in AppUtils.cachedFlags and history is fetched from the server (time 0, page size 0)
    // instead of the local table; the page arrives later in processFinish. A missing entry, or no
    // unread messages, loads history locally.
    if(AppUtils.getFlagMap() !=null && AppUtils.getFlagMap().get(mIMChatRoomDetail.roomId)!=null && !(Boolean) AppUtils.getFlagMap().get(mIMChatRoomDetail.roomId) && unReadCount > 0) {
      AppUtils.cachedFlags.put(mIMChatRoomDetail.roomId, true);
      makeAzureFunctionCallForMessages(0, 0);
    }else {
      setChatRoomHistory();
    }

    // Sends receipts for every message from someone else: a delivery receipt when the logged-in
    // member's msgDelivered is 0, and a read receipt when msgRead is 0, so a message never
    // acknowledged gets both. The loop walks the adapter's current list, which on the server path
    // is still the list from before the fetch.
    ArrayList<IMChatMessage> l = mIMChatMessageAdapter.messages;
    String senderId = mLoggedInUser.userId;
    for (IMChatMessage chatMessage : l) {
      if(!chatMessage.msgSenderId.equals(senderId)) {
        for (IMChatMessage.IMMsgMember chatMemb : chatMessage.msgMembers) {
          if (chatMemb.msgUserId.equals(senderId)) {
            if (chatMemb.msgDelivered == 0)
              ChatManager.getInstance().sendReadReceipt(chatMessage, false);
            if (chatMemb.msgRead == 0)
              ChatManager.getInstance().sendReadReceipt(chatMessage, true);
            break;
          }
        }
      }
    }
    ChatManager.getInstance().queryPresenceForChannel(mIMChatRoomDetail.roomId);
  }

  private void makeAzureFunctionCallForMessages(long latestTimetoken,int count) {

    // Shows 'Syncing' until syncRoomListWithAzure hides it. The request is a GET carrying the user
    // id, room id, last reachable time stamp and page size as query parameters, and
    // MessageCallback hands the body to mNetworkResponse.
    mtvToolbarSubTitle.setVisibility(View.VISIBLE);
    mtvToolbarSubTitle.setText("Syncing");

    ApiClient proxy = new ApiClient();
    String url = "https://chat-functions.example/api/GetMessageList?code=YOUR_FUNCTION_KEY&userId="+mLoggedInUser.userId+"&roomId="+mIMChatRoomDetail.roomId+"&lastReachableTimeStamp="+latestTimetoken+"&pageSize="+count+"";
    proxy.httpClient.create(UrlService.class).fetchUrl(url).enqueue(new MessageCallback(proxy,mNetworkResponse));

    mToolbar.setSubtitle("Syncing");


  }


  /**
   * Set Up Toolbar Title and icon.
   */
  private void setActionBarUserImage() {
    String roomType = mIMChatRoomDetail.roomType;
    // A oneToOne room shows the other member's avatar; any other type, null included, shows the
    // group icon.
    if (roomType != null && roomType.equalsIgnoreCase("oneToOne")) {
      IMChatUser membUserProfile = ChatUtilsKt.getOtherMember(mLoggedInUser.userId, mIMChatRoomDetail);
      ChatUtilsKt.loadUserAvatar(membUserProfile, mToolbarUserProfileImg, mToolbarUserProfileTextImg);
    } else {
      mToolbarUserProfileImg.setImageResource(R.drawable.im_ic_default_chat_group);
    }
  }

  /**
   * Set up Bundle Data.
   */
  private void setBundleData() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // Without extras, every field keeps its previous value. A missing 'ADD USER ID LIST' leaves
    // mSelectedChatUsers unchanged, which is an empty list on first creation.
    if (bundle != null) {
      mIMChatRoomDetail.roomId = bundle.getString("CHAT ROOM ID", null);
      isForwardedChatThread = bundle.getBoolean("IS CHAT FORWARDED", false);
      mContextName  = bundle.getString("CHAT ROOM CONTEXT NAME");
      mContextId  = bundle.getString("CHAT ROOM CONTEXT ID");
      mChatMsgId = bundle.getString("CHAT MSG ID");
      mForwardMessage = bundle.getStringArrayList("Forward_Item"); // which message to be forward msg
      ArrayList<String> userIds = bundle.getStringArrayList("ADD USER ID LIST");
      if(userIds!=null) {
        mSelectedChatUsers = ChatManager.getInstance().getDatabase().chatUserDao().getUsers(userIds);
      }
    }
  }

  /**
   * Set Chat Room name.
   */
  private void setChatRoomNameAsSubtitle() {
    // Needs the support action bar from setUpToolBar. A group with a non-blank name shows that
    // name as the title and the member names as the subtitle; an unnamed group shows a display
    // name built from its members. Other room types change nothing.
    if (getSupportActionBar() != null) {
      if (mIMChatRoomDetail.roomType.equalsIgnoreCase("group")) {
        if (!AppUtils.isBlank(mIMChatRoomDetail.roomName)) {
          mtvToolbarTitle.setText(mIMChatRoomDetail.roomName);
          mtvToolbarSubTitle.setVisibility(View.VISIBLE);
          mtvToolbarSubTitle.setText(ChatUtilsKt.getRoomNames(mIMChatRoomDetail));
        } else {
          mtvToolbarTitle.setText(ChatUtilsKt.getRoomDisplayName(mLoggedInUser, mIMChatRoomDetail));
          mtvToolbarSubTitle.setVisibility(View.GONE);
        }
      } else if (mIMChatRoomDetail.roomType.equalsIgnoreCase("oneToOne")) {

        mtvToolbarTitle.setText(ChatUtilsKt.getOtherMember(mLoggedInUser.userId, mIMChatRoomDetail).userName);
        mtvToolbarSubTitle.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Set Chat Room Permission.
   */
  private void setChatRoomPermissions() {
    // Only affects non-oneToOne rooms where the logged-in user is not admin: the add-user icon is
    // hidden, auto-complete suggestions are removed, and the input bar then depends on membership.
    if (!mIMChatRoomDetail.adminId.equals(mLoggedInUser.userId)) {
      if (!mIMChatRoomDetail.roomType.equalsIgnoreCase("oneToOne")) {
        mAddUsers.setVisibility(View.GONE);
        acTvMessage.setAdapter(null);
        enableOrDisableTypingControl();
      }
    }
  }

  /**
   * Set Chat Thread Status for existing Thread.
   */
  private void setChatThreadStatus() {
    // A room id from the intent counts as existing without any lookup. Without one, a single
    // selected user's pair key is checked in the room table; no match, or zero or several users,
    // returns early and the room is treated as new.
    if (mIMChatRoomDetail.roomId == null) {
      if (mSelectedChatUsers.size() == 1) {
        String roomId;
        if(mContextId!=null && mContextName!=null && mContextId.length()>0 && mContextName.length()>0)
          roomId = ChatUtilsKt.buildPairKey(mLoggedInUser.userId, mSelectedChatUsers.get(0).userId,mContextId);
        else roomId = ChatUtilsKt.sortedPairKey(mLoggedInUser.userId, mSelectedChatUsers.get(0).userId);
        boolean roomExists =
            ChatManager.getInstance()
                .getDatabase()
                .chatRoomDao()
                .roomExists(roomId);
        if (roomExists) {
          mIMChatRoomDetail.roomId = roomId;
        } else {
          return;
        }
      } else {
        return;
      }
    }
    isExistingChatThread = true;
  }

  /**
   * Set online User Status.
   *
   * @param userId   user id.
   * @param isOnline is user is online.
   */
  private void setOnlineUserStatus(String userId, boolean isOnline) {
    // Only oneToOne rooms show the online dot, and only for the other member; updates about anyone
    // else return early.
    if (mIMChatRoomDetail.roomType.equalsIgnoreCase("oneToOne")) {
      String otherUser = ChatUtilsKt.getOtherMember(mLoggedInUser.userId, mIMChatRoomDetail).userId;
      if (!otherUser.equals(userId)) return;
      mToolbarUserOnlineImg.setVisibility(isOnline ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Set typing status.
   *
   * @param userId   userId
   * @param isTyping typing.
   */
  private void setTypingStatus(String userId, Boolean isTyping) {
    // Shows '<name> <typing text>' when typing starts and hides it when it stops. While the label
    // is visible, another user's start changes nothing, and any stop hides it.
    if (mtvTypingStatus.getVisibility() != View.VISIBLE && isTyping) {

      mtvTypingStatus.setVisibility(View.VISIBLE);
      mtvTypingStatus.setText(String
          .format("%s %s", ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(userId).userName,
              getResources().getString(R.string.im_chat_typing_status))
      );
    } else if (mtvTypingStatus.getVisibility() == View.VISIBLE && !isTyping) {
      mtvTypingStatus.setVisibility(View.GONE);
    }
  }

  /**
   * Set Up Chat Window Controls.
   */
  private void setUpChatWindowControls() {
    // Binds listeners to the views found in initViews and creates the adapter; this must run
    // before room setup, which writes roomDetail into the adapter.
    acTvMessage.addTextChangedListener(mOnTextChangeListener);
    mSendMsgBtn.setOnClickListener(mOnSendMsgClickListener);
    mAddUsers.setOnClickListener(mOnAddUsersClickListener);
    mToolbarMsgInfoIcon.setOnClickListener(mOnToolBarIconClickListener);
    mChatMsgCopy.setOnClickListener(mOnChatMessageCopyClickListener);
    mToolbarMsgForwardIcon.setOnClickListener(mOnToolBarIconClickListener);
    mChatRecyclerView.setVisibility(View.VISIBLE);

    setChatListAdapter();
  }

  /**
   * Set Up Chat Window Data.
   */
  private void setUpChatWindowData() {
    // Forwarded takes precedence over existing: a forward builds a new room detail from the
    // selected users even when setChatThreadStatus found a stored room.
    if (isForwardedChatThread) {
      setUpForwardedChatRoom();
    } else if (isExistingChatThread) {
      setUpExistingChatRoom();
    } else {
      setUpNewChatRoom();
    }
    mToolbar.setOnClickListener(mOnToolBarClickListener);

  }

  /**
   * setup forwarded chat room.
   */
  private void setUpForwardedChatRoom() {
    // The forwarded text is stored and shown at once, but publishing waits 2000 ms after
    // setUpNewChatRoom has subscribed the members; during that wait, back navigation is blocked
    // through isMsgHasBeenPublishedForNewChatRoom.
    setUpNewChatRoom();

    final IMChatMessage chatMessage = postMessageOnWindow(getIntent().getExtras().getString("CHAT FORWARDED MESSAGE"), null);
    isMsgHasBeenPublishedForNewChatRoom = false;
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        publishMessage(chatMessage);
        isMsgHasBeenPublishedForNewChatRoom = true;
      }
    }, 2000);
  }

  /**
   * Set Up new Chat Room.
   */
  private void setUpNewChatRoom() {
    // Order matters: the detail must exist before the toolbar reads it, and before ChatManager
    // subscribes the members and queries presence for its room id.
    createChatRoomInfo();
    setActionBarUserImage();
    setChatRoomNameAsSubtitle();
    ChatManager.getInstance().subscribeRoomMembers(mIMChatRoomDetail);
    ChatManager.getInstance().queryPresenceForChannel(mIMChatRoomDetail.roomId);
  }

  /**
   * Setup tool bar.
   */
  private void setUpToolBar() {
    mToolbar = findViewById(R.id.im_toolbar);
    mToolbar.setContentInsetStartWithNavigation(0);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    // Starts in normal mode, with copy and forward hidden and add-user shown.
    showOrHideActionBarOption(false);
  }

  /**
   * Update published Chat Room details.
   *
   * @param chatRoomDetail chat room detail.
   */
  private void updatePublishedChatRoomDetail(IMChatRoomDetail chatRoomDetail) {
    // A published detail only refreshes the title; a received detail (below) also reapplies
    // permissions and queries presence again.
    mIMChatRoomDetail = chatRoomDetail;
    setChatRoomNameAsSubtitle();
  }

  /**
   * Update Receive Chat Room details.
   *
   * @param chatRoomDetail chatRoomDetail.
   */
  private void updateReceivedChatRoomDetail(IMChatRoomDetail chatRoomDetail) {
    mIMChatRoomDetail = chatRoomDetail;
    setChatRoomNameAsSubtitle();
    setChatRoomPermissions();
    ChatManager.getInstance().queryPresenceForChannel(mIMChatRoomDetail.roomId);
  }

  /**
   * Update Received Chat Room Name.
   *
   * @param roomName chat room name.
   */
  private void updateReceivedChatRoomName(String roomName) {
    mIMChatRoomDetail.roomName = roomName;
    setChatRoomNameAsSubtitle();
  }

  /**
   * Process the result from azure.
   *
   * @param output got from azure.
   */
  @Override
  public void processFinish(String output) {

    // Called through the ResultListener set in initViews, with the raw response body handed over
    // by MessageCallback.
    syncRoomListWithAzure(output);
  }

  private void syncRoomListWithAzure(String output){
    // Null or empty output does nothing, so the 'Syncing' subtitle stays. Gson reads only @Expose
    // fields; a parse failure is logged and treated as an empty page, and the screen still resets
    // and reloads from the database.
    if(output != null && !output.isEmpty()) {
      ChatMessageList chatThreadList;
      try {
        chatThreadList = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(output, ChatMessageList.class);
      } catch (Exception e) {
        Log.i("DataParser", "JSON Exception : " + e.getLocalizedMessage());
        chatThreadList = null;
      }
      if (chatThreadList != null) {
        // Each fetched message is inserted into the local table, and the view is then rebuilt from
        // that table rather than from the response.
        for(int i=0;i<chatThreadList.messages.size();i++) {
          ChatManager.getInstance().getDatabase().chatMessageDao().insert(chatThreadList.messages.get(i));
        }
      }
      mtvToolbarSubTitle.setVisibility(View.GONE);
      mtvToolbarSubTitle.setText("");
      mProgressBar.setVisibility(View.GONE);
      // Marks this reload as a server page so that setChatRoomHistory keeps the scroll position.
      mHistoryCall = true;
      setChatRoomHistory();
    }

  }

  @Override
  public void onBottomReached(boolean bottom) {
    // Adapter callback: at the bottom of the list the down button is hidden, anywhere else it is
    // shown.
    if(bottom) {
      mFlDownChat.hide();
    } else {
      mFlDownChat.show();
    }
  }

  /**
   * Receive Activity Results.
   *
   * @param requestCode request code.
   * @param resultCode  result code
   * @param data        intent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Codes 100 and 110 (110 comes from the thread info screen) return a user id list and an
    // optional room name, which become a room update. These branches, and the 4000 branch, run
    // whenever data is present, whatever the resultCode.
    if (data != null && (requestCode == 100
        || requestCode == 110)) {
      //publish message
      ArrayList<String> userList = data.getStringArrayListExtra("ADD USER ID LIST");
      ArrayList<IMChatUser> chatUsers = ChatManager
          .getInstance().getDatabase().chatUserDao().getUsers(userList);
      String roomName = data.getStringExtra("CHAT ROOM NAME");
      publishUpdatedChatRoomDetail(chatUsers, roomName);
    } else if (data != null && requestCode == 4000) {
      // Forwarding opens a new chat screen for the picked users, carrying the selected texts, then
      // closes this one. The texts are joined with newlines: selectionStates [1,0,1] over
      // 'a','b','c' give 'a' newline 'c'.
      Intent intent1 = new Intent(IMChatActivity.this, IMChatActivity.class);
      Bundle bundle = new Bundle();
      bundle.putBoolean("IS CHAT FORWARDED", true);
      ChatMessageAdapter adapter = mIMChatMessageAdapter;
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < adapter.selectionStates.size(); i++) {
        if (adapter.selectionStates.get(i) == 1) {
          builder.append(adapter.messages.get(i).msgText);
          if (i < adapter.selectionStates.size() - 1) {
            builder.append("\n");
          }
        }
      }
      bundle.putString("CHAT FORWARDED MESSAGE", builder.toString());
      bundle.putStringArrayList("ADD USER ID LIST", data.getStringArrayListExtra("ADD USER ID LIST"));
      intent1.putExtras(bundle);
      startActivity(intent1);
      closeChatWindow();
    } else if (resultCode == RESULT_OK && requestCode == 1000) {


      // A gallery pick is accepted when its uri string contains 'image', 'video', 'mp4', 'jpg' or
      // 'png'. The size limit is checked here and again in getChatMessage, and postMessageOnWindow
      // stores and shows the message; no publishMessage call follows in this branch.
      if (data.getData().toString().contains("image") || data.getData().toString().contains("video") || data.getData().toString().contains("mp4") || data.getData().toString().contains("jpg") || data.getData().toString().contains("png")) {

        String filePath = ChatMediaUtils.getFilePath(getApplicationContext(), data.getData().toString());
        boolean isAllowedSize = ChatMediaUtils.isSizeAllowed(filePath);

        if (isAllowedSize)
          postMessageOnWindow("", data.getData());
        else {
          Toast.makeText(getApplicationContext(), "File size exceeded", Toast.LENGTH_SHORT).show();
        }

      } else {
        Toast.makeText(getApplicationContext(), "Invalid Media", Toast.LENGTH_SHORT).show();
      }

    } else if (resultCode == RESULT_OK && requestCode == 2000) {

      // The photo result is read back from the uri prepared by the upload button, since the camera
      // wrote the image to that file; its size is checked before posting.
      String filePath = ChatMediaUtils.getFilePath(getApplicationContext(), mCameraImageUri.toString());
      boolean isAllowedSize = ChatMediaUtils.isSizeAllowed(filePath);

      if (isAllowedSize)
        postMessageOnWindow("", mCameraImageUri);
      else {
        Toast.makeText(getApplicationContext(), "File size exceeded", Toast.LENGTH_SHORT).show();
      }


    } else if (resultCode == RESULT_OK && requestCode == 3000) {

      // Same as the photo branch, for the video target uri.
      String filePath = ChatMediaUtils.getFilePath(getApplicationContext(), mCameraVideoUri.toString());
      boolean isAllowedSize = ChatMediaUtils.isSizeAllowed(filePath);

      if (isAllowedSize)
        postMessageOnWindow("", mCameraVideoUri);
      else {
        Toast.makeText(getApplicationContext(), "File size exceeded", Toast.LENGTH_SHORT).show();
      }

    }
  }

  /**
   * On Restart.
   */
  @Override
  public void onRestart() {
    Log.d(TAG, "The onReStart has been called");
    super.onRestart();
    // Returning to a stopped screen turns local caching back on, matching onStop, which turned it
    // off.
    ChatManager.getInstance().useLocalCache = true;
  }

  /**
   * On Resume.
   */
  @Override
  public void onResume() {
    super.onResume();

    // Set Room Listener.
    ChatManager chatManager = ChatManager.getInstance();
    // Registers this screen with ChatManager as the active room so that its callbacks and presence
    // updates reach the listeners above; closeChatWindow clears these fields.
    chatManager.roomListener = mIMChattingListener;
    chatManager.currentRoomId = mIMChatRoomDetail.roomId;
    chatManager.useLocalCache = true;

    // Set Presence Listener
    ChatManager.getInstance().presenceListener = mIMUserPresenceListener;

    ChatManager.getInstance().subscribeDefaultChannel();
    // Set up network receiver.
    AppUtils.registerReceiver(this, mNetworkChangeReceiver, "NETWORK CHANGE BROADCAST ACTION");

    // Set up receivers to get file upload and download information.
    AppUtils.registerReceiver(this, mMultiMediaTransferIdBroadcastReceiver, "MULTIMEDIA TRANSFER ID BROADCAST ACTION");
    // Each receiver registered here is unregistered in onStop, so registration stays paired across
    // every resume and stop.
    AppUtils.registerReceiver(this, mMultiMediaUploadDownloadProgressBroadcastReceiver, "MULTIMEDIA UPLOAD DOWNLOAD PROGRESS BROADCAST ACTION");
    AppUtils.registerReceiver(this, mMultiMediaUploadDownloadStateBroadcastReceiver, "MULTIMEDIA UPLOAD DOWNLOAD STATE BROADCAST ACTION");


    // The literal string 'null' is treated the same as a missing context name.
    if(mContextName!=null && mContextName.length()>0 && !mContextName.equalsIgnoreCase("null")) {
      mtvContextName.setVisibility(View.VISIBLE);
      mtvContextName.setText(mContextName);
    }else{
      mtvContextName.setVisibility(View.GONE);

    }

    final LinearLayoutManager layoutManager2 = (LinearLayoutManager) mChatRecyclerView.getLayoutManager();
    // stackFromEnd makes a short list sit at the bottom, next to the input bar.
    layoutManager2.setStackFromEnd(true);

    final boolean[] lastVisible = {false};
    if (mIMChatMessageAdapter != null) {
      if (mIMChatMessageAdapter.getItemCount() < 0) {
        mFlDownChat.hide();
      }
    }
    // Copies the current input into lastTypedText first, so setExistingChatRoomInitial writes the
    // same text back rather than an older draft; the call also marks the messages seen again on
    // every resume.
    mIMChatRoomDetail.lastTypedText = acTvMessage.getText().toString();
    setExistingChatRoomInitial();

    final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
    pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull to refresh requests 5 messages from the server; the spinner stops at once, and the
        // subtitle shows the sync instead.
        refreshPage();
        pullToRefresh.setRefreshing(false);
      }
    });

    if (mChatScrollListener != null) {
      mChatRecyclerView.removeOnScrollListener(mChatScrollListener);
    }
    mChatScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int pastVisiblesItems, visibleItemCount, totalItemCount;
        visibleItemCount = layoutManager2.getChildCount();
        totalItemCount = layoutManager2.getItemCount();
        pastVisiblesItems = layoutManager2.findFirstVisibleItemPosition();
        // True when the first visible position is 0 or less, meaning the top of the list is on
        // screen. Example: 8 visible with the first at 0 gives 8 >= 8; the first at 3 gives 5 >=
        // 8, which is false. Every scroll event at the top sends another 5-message request from
        // the first stored row's timeToken.
        if ((visibleItemCount - pastVisiblesItems) >= visibleItemCount) {
          long latestTimetoken = 0l;

          ArrayList<IMChatMessage> l = new ArrayList<>(ChatManager.getInstance().getDatabase().chatMessageDao().getRoomMessages(mIMChatRoomDetail.roomId));
          if(!l.isEmpty())
         latestTimetoken = l.get(0).timeToken;
          makeAzureFunctionCallForMessages(latestTimetoken, 5);
        }
        // Bottom check: first visible position plus visible count reaching the total means the
        // last row is on screen. Example: first 12, 8 visible, 20 items gives 20 >= 20, so the
        // down button hides; it is shown again only when there is more than one item.
        if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
          mFlDownChat.hide();
          lastVisible[0] = true;
        } else if (mIMChatMessageAdapter != null) {
          if (mIMChatMessageAdapter.getItemCount() > 1) {
            mFlDownChat.show();
          }
        }
      }
    };
    mChatRecyclerView.addOnScrollListener(mChatScrollListener);


    // A forwarded context item from the intent is stored, shown and published once; clearing the
    // list stops later resumes from sending it again.
    if (mForwardMessage != null && !mForwardMessage.isEmpty()) {
      IMChatMessage obj = postForwardMessageOnWindow(mForwardMessage, null);
      publishMessage(obj);
      mForwardMessage.clear();
    }

  }

  /**
   * On Stop.
   */
  @Override
  public void onStop() {
    super.onStop();
    // Local caching stays off while the screen is stopped; onRestart and onResume turn it back on.
    ChatManager.getInstance().useLocalCache = false;

    // Remove network receiver.
    AppUtils.unregisterReceiver(this, mNetworkChangeReceiver);
    // Remove multimedia receiver.
    AppUtils.unregisterReceiver(this, mMultiMediaTransferIdBroadcastReceiver);
    AppUtils.unregisterReceiver(this, mMultiMediaUploadDownloadProgressBroadcastReceiver);
    AppUtils.unregisterReceiver(this, mMultiMediaUploadDownloadStateBroadcastReceiver);
  }

  /**
   * Method used for publishing the typed message.
   *
   * @param messageObj chat message.
   */
  public void publishMessage(IMChatMessage messageObj) {
    // Publishes to the room id current at call time; callers pass a message already stored through
    // postMessageOnWindow or postForwardMessageOnWindow.
    ChatManager.getInstance().publishPayload(mIMChatRoomDetail.roomId, messageObj);
  }

  /**
   * Show the tour guide for the add user and upload buttons.
   */
  public void showTourGuide() {
    // Adds two steps. The sequence is built only when more than one guide exists and played only
    // when the helper reports the tour enabled; clicking the overlay advances it through
    // TourOverlayClickListener.
    TourGuideHelper tourGuideHelper = new TourGuideHelper(this);
    tourGuideHelper.addTourStep(mAddUsers, "Add User", "You can selects multiple users to chat with !", 80);
    tourGuideHelper.addTourStep(mUploadBtn, "Multimedia", "Send Images and Video messages !", 8388661);
    if (tourGuideHelper.tourGuides.size() > 1) {
      Sequence.SequenceBuilder sequenceBuilder = tourGuideHelper.sequenceBuilder;
      sequenceBuilder.add((ChainTourGuide[]) tourGuideHelper.tourGuides.toArray(new ChainTourGuide[0]));
      Overlay overlay = new Overlay();
      overlay.setBackgroundColor(Color.parseColor("#EE000000"));
      overlay.setEnterAnimation(tourGuideHelper.enterAnimation);
      overlay.setExitAnimation(tourGuideHelper.exitAnimation);
      overlay.disableClick(false);
      overlay.setOnClickListener(new TourOverlayClickListener(tourGuideHelper));
      sequenceBuilder.setDefaultOverlay(overlay);
      sequenceBuilder.setDefaultPointer(null);
      sequenceBuilder.setContinueMethod(Sequence.ContinueMethod.OVERLAY_LISTENER);
      Sequence sequence = sequenceBuilder.build();
      if (tourGuideHelper.isTourEnabled) {
        ChainTourGuide chainTourGuide = ChainTourGuide.init(tourGuideHelper.activity);
        chainTourGuide.playInSequence(sequence);
        tourGuideHelper.chainTourGuide = chainTourGuide;
      }
    }
  }

  /**
   * Validate message.
   */
  private void doValidation() {
    // Blank input is ignored. The trimmed text is stored, shown and published; with a null uri
    // postMessageOnWindow cannot return null, so publishMessage always gets a message. Clearing
    // the field afterwards also fires the typing watcher.
    if (AppUtils.isBlank(acTvMessage.getText().toString())) return;
    if (!isRecipientsAdded()) {
      ChatUtilsKt.showAlert(IMChatActivity.this, getResources().getString(R.string.im_chat_error_text), getResources().getString(R.string.im_add_recipient_chat_alert_msg));
      return;
    }
    publishMessage(postMessageOnWindow(acTvMessage.getText().toString().trim(), null));

    // empty message
    acTvMessage.setText("");
  }

  /**
   * method used for enabling or disabling typing control depending on room membership.
   */
  private void enableOrDisableTypingControl() {
    // The input bar is shown only while the logged-in user is still in roomMembers; otherwise the
    // disabled banner replaces it.
    boolean memberExists = false;
    for (IMChatRoomDetail.IMChatRoomMember member : mIMChatRoomDetail.roomMembers) {
      if (member.userId.equals(mLoggedInUser.userId)) {
        memberExists = true;
        break;
      }
    }
    if (memberExists) {
      mChatBottomBar.setVisibility(View.VISIBLE);
      mtvDisableBandMsg.setVisibility(View.GONE);
    } else {
      mtvDisableBandMsg.setVisibility(View.VISIBLE);
      mChatBottomBar.setVisibility(View.GONE);
    }
  }

  /**
   * Handle Back Navigation.
   */
  private void handleBackNavigation() {
    // Back first leaves selection mode; next, it is refused with a toast while a forwarded message
    // is waiting to be published; only otherwise does it close the screen.
    if (mToolbarForwardChat.getVisibility() == View.VISIBLE) {
      mIMChatMessageAdapter.clearSelection();
      showOrHideActionBarOption(false);
    }else if(!isMsgHasBeenPublishedForNewChatRoom){
      Toast.makeText(this, getResources().getString(R.string.im_setting_up_chatting), Toast.LENGTH_LONG).show();
    }
    else {
      closeChatWindow();
    }
  }

  /**
   * Initialize views
   */
  private void initViews(){

    // register network change receiver.
    mNetworkChangeReceiver = new NetworkChangeReceiver();

    mChatRecyclerView = findViewById(R.id.im_rv_chat);

    // Returning false lets the RecyclerView handle the touch normally once the attachment card is
    // hidden.
    mChatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        hideAttachmentOptions();
        return false;
      }
    });

    // Must be set before setUpChatWindowControls creates the adapter, which receives
    // mBottomReachedListener.
    mNetworkResponse = this;
    mBottomReachedListener = this;

    // Initialization
    mSendMsgBtn = findViewById(R.id.im_btn_send_response_chat);
    acTvMessage = findViewById(R.id.im_tv_auto_complete_chat);
    mtvDisableBandMsg = findViewById(R.id.im_tv_disable_band_msg);
    mtvTypingStatus = findViewById(R.id.im_tv_chat_typing_status);
    mUploadBtn = findViewById(R.id.im_btn_upload_chat);
    mProgressBar = findViewById(R.id.pbHeaderProgress);
    mFlDownChat = findViewById(R.id.im_fl_down_chat);
    mtvToolbarTitle = findViewById(R.id.im_tv_chat_toolbar_title);
    mtvToolbarSubTitle = findViewById(R.id.im_tv_chat_toolbar_sub_title);
    mtvContextName = findViewById(R.id.im_contextName);
    mToolbarMsgInfoIcon = findViewById(R.id.im_iv_toolbar_chat_info);
    mChatMsgCopy = findViewById(R.id.im_iv_chat_msg_copy);
    mToolbarMsgForwardIcon = findViewById(R.id.im_iv_toolbar_chat_forward);
    mToolbarMsgForwardIcon.setVisibility(View.GONE);
    mToolbarUserProfileImg = findViewById(R.id.im_iv_toolbar_users_profile_pic);
    mToolbarUserProfileTextImg = findViewById(R.id.im_tv_toolbar_users_profile_pic);
    mToolbarUserOnlineImg = findViewById(R.id.im_iv_user_profile_online_bg);
    mAddUsers = findViewById(R.id.im_iv_add_participant);
    mToolbarAddUser = findViewById(R.id.im_ll_chat_window_add_user);
    mToolbarForwardChat = findViewById(R.id.im_rl_toolbar_forward_chat_options);
    mChatBottomBar = findViewById(R.id.im_rl_chat_users_layout);

    mUploadBtn.setOnClickListener(mOnUploadBtnClickListener);
    mFlDownChat.setOnClickListener(mFlDownChatClickListener);

    cvAttachmentOptions = findViewById(R.id.cvAttachmentOptions);
    tvOpenGallery = findViewById(R.id.tvOpenGallery);
    tvTakePhoto = findViewById(R.id.tvTakePhoto);
    tvTakeVideo = findViewById(R.id.tvTakeVideo);

    tvOpenGallery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each attachment option runs only if ChatMediaUtils.checkPermissions passes, and hides
        // the card first; the static ChatMediaUtils.isCameraCapture is set to false for the
        // gallery and to true for both camera options.
        if (ChatMediaUtils.checkPermissions(IMChatActivity.this)) {
          cvAttachmentOptions.setVisibility(View.GONE);
          ChatMediaUtils.isCameraCapture = false;
          Intent intent;
          // Below Android N the picker uses ACTION_PICK, otherwise ACTION_GET_CONTENT; the result
          // arrives with request code 1000.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_PICK);
          } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
          }
          intent.setType("image/* video/*");
          startActivityForResult(Intent.createChooser(intent,
              getResources().getString(R.string.im_select_img_video)), 1000);
        }
      }
    });

    tvTakePhoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ChatMediaUtils.checkPermissions(IMChatActivity.this)) {
          cvAttachmentOptions.setVisibility(View.GONE);
          // The camera writes to mCameraImageUri, which the upload button prepared; the result
          // arrives as code 2000 and is read back from the same uri.
          Uri uri = mCameraImageUri;
          ChatMediaUtils.isCameraCapture = true;
          Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
          startActivityForResult(intent, 2000);
        }
      }
    });

    tvTakeVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ChatMediaUtils.checkPermissions(IMChatActivity.this)) {
          cvAttachmentOptions.setVisibility(View.GONE);
          // Video capture mirrors the photo path, using mCameraVideoUri and request code 3000.
          Uri uri = mCameraVideoUri;
          ChatMediaUtils.isCameraCapture = true;
          Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
          startActivityForResult(intent, 3000);
        }
      }
    });
  }

  private boolean isRecipientsAdded() {
    // A room needs at least two members before anything can be sent.
    return mIMChatRoomDetail.roomMembers.size() > 1;
  }

  /**
   * Stores the forward message in the database before adding it to the adapter, so the row exists
   * for later lookups such as the receipt and info handlers.
   */
  private IMChatMessage postForwardMessageOnWindow(ArrayList<String> writtenMsg, Uri cameraUri) {

    IMChatMessage chatMessage = getForwardChatMessage(writtenMsg, cameraUri);
    ChatManager.getInstance().getDatabase().chatMessageDao().insert(chatMessage);
    mIMChatMessageAdapter.addMessage(chatMessage);
    return chatMessage;
  }
  /**
   * Returns null without storing anything when getChatMessage rejects the media.
   */
  private IMChatMessage postMessageOnWindow(String writtenMsg, Uri cameraUri) {

    IMChatMessage chatMessage = getChatMessage(writtenMsg, cameraUri);
    if (chatMessage == null) {
      return null;
    }
    ChatManager.getInstance().getDatabase().chatMessageDao().insert(chatMessage);
    mIMChatMessageAdapter.addMessage(chatMessage);
    return chatMessage;
  }

  /**
   * Method used to publish updated Chat Room detail.
   *
   * @param chatUsers   chat Users array.
   * @param grpRoomName chat room name.
   */
  private void publishUpdatedChatRoomDetail(ArrayList<IMChatUser> chatUsers, String grpRoomName) {
    // Membership is tested with roomMembers.contains on a member holding only the user id, so it
    // depends on IMChatRoomMember.equals. The admin publishes a full member and name update,
    // keeping the current name when none came back; other members can only rename, and non-members
    // do nothing.
    IMChatRoomDetail.IMChatRoomMember temp = new IMChatRoomDetail.IMChatRoomMember();
    temp.userId = mLoggedInUser.userId;

    if (mIMChatRoomDetail.roomMembers.contains(temp)) {
      if (mIMChatRoomDetail.adminId.equals(mLoggedInUser.userId)) {
        if (grpRoomName == null) {
          grpRoomName = mIMChatRoomDetail.roomName;
        }
        publishChatRoomDetailUpdate(chatUsers, grpRoomName);
      } else {
        publishChatRoomNameUpdate(grpRoomName);
      }
    }
  }

  private void refreshPage() {
    // Requests 5 messages starting from the timeToken of the first row getRoomMessages returns, or
    // from 0 for an empty room.
    ArrayList<IMChatMessage> l = new ArrayList<>(ChatManager.getInstance().getDatabase().chatMessageDao().getRoomMessages(mIMChatRoomDetail.roomId));
    long latestTimetoken = 0l;
    if(!l.isEmpty())
      latestTimetoken = l.get(0).timeToken;
    makeAzureFunctionCallForMessages(latestTimetoken,5);
  }


  /**
   * On Back Pressed.
   */
  @Override
  public void onBackPressed() {
    handleBackNavigation();
  }

  /**
   * Handles the toolbar home button as back navigation.
   *
   * @param item The menu item that was selected.
   * @return true if the item was handled here.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The toolbar's up arrow takes the same path as the back key.
    if (itemId == android.R.id.home) {
      handleBackNavigation();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * On Create.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Setup order is fixed: user and intent data come first, views before listeners, the adapter
    // before the room lookup, and the room lookup before choosing forwarded, existing or new
    // setup.
    setContentView(R.layout.im_activity_chat);

    // Set Loggedin user
    setLoggedInUser();

    // Set Bundle Data.
    setBundleData();

    // Init Views.
    initViews();

    // Set up Tool bar
    setUpToolBar();

    // Set widget listeners and visibility.
    setUpChatWindowControls();

    // Update Chat thread status.
    setChatThreadStatus();

    // Set Chat Window Data.
    setUpChatWindowData();
  }

  public String loadJSONFromAsset() {
    String json = null;
    try {

      // Reads the whole asset in one read into a buffer sized from available() and decodes it as
      // UTF-8; returns null if opening or reading throws IOException.
      InputStream is = getAssets().open("messageList.json");

      int size = is.available();

      byte[] buffer = new byte[size];

      is.read(buffer);

      is.close();

      json = new String(buffer, "UTF-8");


    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }


  /**
   * Hide attachment option layout.
   */

  public void hideAttachmentOptions(){
    if(cvAttachmentOptions != null && cvAttachmentOptions.getVisibility() == View.VISIBLE)
      cvAttachmentOptions.setVisibility(View.GONE);
  }

  /**
   * On Start
   */
  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come first, because setBundleData reads getIntent(). The rest replays the
    // onCreate chain on the existing views, so a fresh adapter and room setup replace the current
    // ones.
    setIntent(intent);
    setLoggedInUser();
    setBundleData();
    setUpChatWindowControls();
    setChatThreadStatus();
    setUpChatWindowData();
  }

  /**
   * Show or hide action bar option.
   *
   * @param isShow is show.
   */
  public void showOrHideActionBarOption(Boolean isShow) {
    // Selection mode swaps the add-user area for the copy and forward options and dims the toolbar
    // background; normal mode reverses both.
    if (isShow) {
      mChatMsgCopy.setVisibility(View.VISIBLE);
      mToolbarForwardChat.setVisibility(View.VISIBLE);
      mToolbarAddUser.setVisibility(View.GONE);
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.im_black_50_alpha)));
    } else {
      mChatMsgCopy.setVisibility(View.GONE);
      mToolbarForwardChat.setVisibility(View.GONE);
      mToolbarAddUser.setVisibility(View.VISIBLE);
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.im_toolbar_color)));
    }
  }

  /**
   * Toggle ActionBar Menu Item
   *
   * @param isShow is show
   */
  public void toggleOptionMenuItems(boolean isShow) {
    mToolbarMsgInfoIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Permission results go to ChatMediaUtils, whose checkPermissions guards each attachment
    // option.
    ChatMediaUtils.onPermissionResult(this, requestCode, grantResults);
  }

}
