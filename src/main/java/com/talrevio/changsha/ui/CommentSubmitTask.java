/*
 * Background task for the comment screen: run posts the user's rating, cost and text for the
 * activity's module and info item, and onFinish records that comment locally and moves on to the
 * comment list. The local record is three config values keyed by info id, holding the nickname,
 * the text and the time in milliseconds.
 */
package com.talrevio.changsha.ui;

import android.content.Intent;
import android.widget.Toast;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.service.RemoteDataRepository;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.AppException;

class CommentSubmitTask implements TaskCallback {

	final CommentActivity activity;

	CommentSubmitTask(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		// The user id is read fresh on each submit and stored on the activity before posting.
		this.activity.userId = UserAccountService.getInstance(this.activity.activityContext)
				.getUserId();
		RemoteDataRepository.getInstance(this.activity.activityContext).postComment(
				String.valueOf(this.activity.moduleId), String.valueOf(this.activity.infoId),
				this.activity.userId, this.activity.ratingValue, this.activity.costValue,
				this.activity.commentText);
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		String nickName = SysConfigRepository.getInstance(this.activity.activityContext).getConfigValue(
				"CLIENT_DATA_KEY_USER_NICK_NAME");
		// With infoId 7 the keys are CLIENT_DATA_KEY_LAST_COMMENT_7_USER, then _CONTENT and _TIME.
		SysConfigRepository.getInstance(this.activity.activityContext).setConfigValue(
				"CLIENT_DATA_KEY_LAST_COMMENT_" + String.valueOf(this.activity.infoId) + "_USER", nickName);
		SysConfigRepository.getInstance(this.activity.activityContext).setConfigValue(
				"CLIENT_DATA_KEY_LAST_COMMENT_" + String.valueOf(this.activity.infoId) + "_CONTENT",
				this.activity.commentText);
		SysConfigRepository.getInstance(this.activity.activityContext).setConfigValue(
				"CLIENT_DATA_KEY_LAST_COMMENT_" + String.valueOf(this.activity.infoId) + "_TIME",
				String.valueOf(System.currentTimeMillis()));
		
    	// The comment screen is finished before the list opens, and the extras moduleID, info_id
    	// and info_title carry the same item over.
    	this.activity.finish();
    	// Show message
		Toast.makeText(this.activity.activityContext, "点评成功", Toast.LENGTH_SHORT).show();
		// Open the comment list
		Intent intent = new Intent(this.activity.activityContext, CommentListActivity.class);
		intent.putExtra("moduleID", this.activity.moduleId); 
		intent.putExtra("info_id", this.activity.infoId); 
		intent.putExtra("info_title",this.activity.infoTitle); 
		this.activity.startActivity(intent);
	}

}
