package com.syrolia.assist.clear.view;

import com.syrolia.assist.clear.WxCleanDetailFragment;

/**
 * Deep-clean WeChat file lists: chat pictures, camera and saved pictures, small videos, voice and
 * downloads, with the same selection and deletion as the top lists.
 */
public class WeChatCleanListBottomActivity extends WeChatCleanListTopActivity {

    @Override
    protected Object[][] pages() {
        return new Object[][]{
                {"聊天图片", 10, 0, WxCleanDetailFragment.picChatList},
                {"拍摄及保存的图片", 11, 0, WxCleanDetailFragment.cameraList},
                {"小视频", 4, 1001, WxCleanDetailFragment.smallVideoList},
                {"语音", 5, 1002, WxCleanDetailFragment.chatTalkList},
                {"下载文件", 8, 1000, WxCleanDetailFragment.downloadFileList}};
    }
}
