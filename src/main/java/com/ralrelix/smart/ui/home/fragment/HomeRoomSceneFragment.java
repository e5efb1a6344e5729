/*
 * Shows, in a two-column grid, the scenes that have no conditions and that SceneManager's custom
 * record assigns to the room id passed in the arguments. Tapping a scene runs it through
 * SceneManager, and the edit action opens the scene editor, first asking for a password if the
 * scene requires one. A caller fills the cache with updateScene(list), and update filters that
 * cache into sceneBeanList. The adapter holds sceneBeanList itself, so the list is always cleared
 * and refilled in place and never replaced. The fragment is registered with EventBus and handles
 * scene delete and update events on the main thread.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.OneKeyExecuteAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.manager.SceneManager;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.Md5Util;
import com.ralrelix.smart.util.SceneUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRoomSceneFragment extends BaseFragment {
   @BindView(R.id.recyclerView)
   RecyclerView recyclerView;

   private OneKeyExecuteAdapter oneKeyExecuteAdapter;
   /**
    * This is the same list instance the adapter displays, so replacing it instead of mutating it
    * would leave the adapter showing stale data.
    */
   private List<SceneBean> sceneBeanList = new ArrayList<>();
   /**
    * Holds the last unfiltered list handed in by updateScene; update builds the visible list from
    * it.
    */
   private List<SceneBean> cacheSceneBeanList = new ArrayList<>();

   /**
    * A value of -1 means no room, and update then leaves the grid empty.
    */
   private long roomId = -1;


   @Override
   protected void initView() {
      super.initView();
      initRecycleView();
   }

   @Override
   protected void initData() {
      super.initData();
      Bundle bundle = getArguments();
      if (bundle != null) {
         // The room id stays -1 when the key is absent, and also when there are no arguments at
         // all.
         roomId = bundle.getLong("roomId", -1);
      }
      update();
   }

   public void updateScene(List<SceneBean> list) {
      cacheSceneBeanList.clear();
      cacheSceneBeanList.addAll(list);
      // Before the adapter exists the list is only cached; the update call in initData later
      // filters it.
      if (oneKeyExecuteAdapter == null)
         return;
      update();
   }

   private void update() {
      // The list is cleared before the room check, so with roomId -1 the list ends up empty.
      sceneBeanList.clear();
      if (roomId == -1)
         return;
      CustomSceneBean customSceneBean;
      for (SceneBean bean : cacheSceneBeanList) {
         customSceneBean = SceneManager.getInstance().getSceneBean(bean.getId());
         if (bean.getConditions() == null) {
            // The room ids are compared as strings, so roomId 12 matches a stored room id of "12"
            // but not "012".
            if (customSceneBean != null && customSceneBean.getRoomId().equals(String.valueOf(roomId))) {
               sceneBeanList.add(bean);
            }
         }
      }
      if (oneKeyExecuteAdapter != null) {
         oneKeyExecuteAdapter.notifyDataSetChanged();
      }
   }

   private void initRecycleView() {
      // 创建数据源
      oneKeyExecuteAdapter = new OneKeyExecuteAdapter(mContext, R.layout.item_one_key_execute, sceneBeanList);
      // The spacing values are given in dp and converted to pixels before they reach the item
      // decoration.
      recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dp2px(5), DisplayUtil.dp2px(10), DisplayUtil.dp2px(5), 0));
      GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int position) {
            int type = oneKeyExecuteAdapter.getItemViewType(position);
            // Items of view type 2 span both columns of the two-column grid; every other item
            // takes one column, so two ordinary scenes sit side by side.
            return type != 2 ? 1 : 2;
         }
      });
      recyclerView.setLayoutManager(gridLayoutManager);
      recyclerView.setAdapter(oneKeyExecuteAdapter);
      oneKeyExecuteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            // The bounds check skips clicks whose position no longer exists after the list has
            // been refilled.
            if (sceneBeanList.size() != 0 && sceneBeanList.size() > position) {
               showLoadingDialog();
               SceneBean sceneBean = sceneBeanList.get(position);
               SceneManager.getInstance().executeScene(sceneBean, getActivity(), new IResultCallback() {
                  @Override
                  public void onError(String errorCode, String errorMsg) {
                     dismissLoadingDialog();
                  }

                  @Override
                  public void onSuccess() {
                     dismissLoadingDialog();
                  }
               });
            }
         }
      });

      oneKeyExecuteAdapter.setmOnEditClickListener(position -> {
         if (sceneBeanList.size() != 0 && sceneBeanList.size() > position) {
            SceneBean sceneBean = sceneBeanList.get(position);
            // Action code 1 tells the password dialog to open the editor once the password is
            // accepted.
            boolean passwordEnable = SceneManager.getInstance().needPassword(sceneBean.getId());
            //输入密码
            if (passwordEnable) {
               showInputPasswordTip(sceneBean, 1);
            } else {
               editScene(sceneBean);
            }
         }
      });
   }

   //输入密码
   private void showInputPasswordTip(SceneBean sceneBean, int action) {
      CommonDialog.newInstance()
              .setLayoutId(R.layout.dialog_change_family_name)
              .setConvertListener((holder, dialog) -> {
                 EditText editText = holder.getView(R.id.et_content);
                 editText.setHint(R.string.input_password);

                 holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
                 holder.setOnClickListener(R.id.tv_confirm, v -> {
                    String inputPassword = editText.getText().toString().trim();
                    // The dialog closes before the check runs, so a wrong or empty password means
                    // reopening the dialog to try again.
                    dialog.dismiss();
                    if (StringUtil.isEmpty(inputPassword)) {
                       ToastUtil.showToast(getString(R.string.scene_password_not_empty));
                    } else {
                       CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneBean.getId());
                       // either the safety lock or the super lock code is accepted
                       if (customSceneBean.getSafetyLock().equals(Md5Util.getMD5Str(inputPassword).toLowerCase(Locale.ROOT)) || Md5Util.getMD5Str(inputPassword).toLowerCase(Locale.ROOT).equals(customSceneBean.getSuperLock())) {
                          if (action == 1) {
                             editScene(sceneBean);
                          } else if (action == 2) {
                             showLoadingDialog();
                             SceneManager.getInstance().executeScene(sceneBean, getActivity(), new IResultCallback() {
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                   dismissLoadingDialog();
                                }

                                @Override
                                public void onSuccess() {
                                   dismissLoadingDialog();
                                }
                             });
                          }
                       } else {
                          ToastUtil.showToast(getString(R.string.sence_password_error));
                       }
                    }
                 });
              })
              .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
              .setShowBottom(false)
              .show(getChildFragmentManager());
   }

   private void editScene(SceneBean sceneBean) {
      //编辑
      Bundle bundle = new Bundle();
      CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneBean.getId());
      boolean passwordEnable = SceneManager.getInstance().needPassword(sceneBean.getId());
      bundle.putBoolean("passwordEnable", passwordEnable);
      // The room id comes from the scene's custom record and is parsed as a long. It is -1 when
      // there is no record or the stored id is empty, and Long.parseLong throws on text that is
      // not a number.
      bundle.putLong("roomId", customSceneBean != null && !TextUtils.isEmpty(customSceneBean.getRoomId()) ? Long.parseLong(customSceneBean.getRoomId()) : -1);
      // 101 is the request code passed along with the scene and the bundle.
      SceneManager.getInstance().editScene(getActivity(), sceneBean, bundle, 101);
   }

   /**
    * Loads the scenes of the current home and filters them by the roomId parameter, which shadows
    * the field. Unlike update, a room id of -1 here lists every scene without conditions.
    */
   private void getSceneList(long roomId) {
      TuyaHomeSdk.getSceneManagerInstance().getSceneList(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
         @Override
         public void onSuccess(List<SceneBean> sceneBeans) {
            //一键执行场景
            sceneBeanList.clear();
            CustomSceneBean customSceneBean;
            //未设置房间就加载一键执行
            if (roomId == -1) {
               for (SceneBean bean : sceneBeans) {
                  if (bean.getConditions() == null) {
                     sceneBeanList.add(bean);
                  }
               }
            } else {
               for (SceneBean bean : sceneBeans) {
                  customSceneBean = SceneManager.getInstance().getSceneBean(bean.getId());
                  if (bean.getConditions() == null) {
                     if (customSceneBean != null && customSceneBean.getRoomId().equals(String.valueOf(roomId))) {
                        sceneBeanList.add(bean);
                     }
                  }
               }
            }
            // Both callbacks dismiss the loading dialog, so a caller is expected to show it before
            // this request.
            oneKeyExecuteAdapter.notifyDataSetChanged();
            dismissLoadingDialog();
         }

         @Override
         public void onError(String errorCode, String errorMsg) {
            dismissLoadingDialog();
            ToastUtil.showToast(errorMsg);
         }
      });
   }



   @Override
   protected int getLayoutId() {
      return R.layout.fragment_room_scene;
   }

   @Override
   protected boolean isRegisterEventBus() {
      return true;
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onCodeEvent(Events.SceneChangeEvent event) {
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onDeleteScene(Events.SceneDeleteEvent event) {
      deleteScene(event.getSceneId());
   }

   private void deleteScene(String sceneId) {
      // Only a scene in this fragment's visible list is deleted, and the loop breaks after the
      // first match, so at most one request is sent.
      for (SceneBean bean : sceneBeanList) {
         if (bean.getId().equals(sceneId)) {
            // The id sent to the server comes from SceneManager's custom record for the scene, and
            // the local list is left unchanged here.
            RetrofitFactory.getInstance().retrofitApi().deleteScene(String.valueOf(SceneManager.getInstance().getSceneBean(sceneId).getId())).enqueue(new Callback<ResponseBody>() {
               @Override
               public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  try {
                     if (response.code() == 200) {
                        // Only status 200 counts as success. It posts a SceneChangeEvent so that
                        // subscribers can refresh, and any other status shows the response
                        // message.
                        EventBus.getDefault().post(new Events.SceneChangeEvent());
                     } else {
                        ToastUtil.showToast(response.message());
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               @Override
               public void onFailure(Call<ResponseBody> call, Throwable t) {
                  LogUtil.e(t.getMessage());
                  ToastUtil.showToast(t.getMessage());
               }
            });
            break;
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onUpdateScene(Events.SceneUpdateEvent event) {
      updateScene(event.getSceneBean(), event.getRoomId(), event.isPasswordEnable());
   }

   private void updateScene(SceneBean sceneBean, long roomId, boolean passwordEnable) {
      // The event's room id and password flag are passed on rather than this fragment's roomId
      // field, and the displayed list is handed to SceneUtil to update.
      SceneUtil.updateScene(sceneBean, roomId, passwordEnable, sceneBeanList);
   }
}
