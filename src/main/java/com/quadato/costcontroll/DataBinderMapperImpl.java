/*
 * Resolves Android data binding requests for this app's layouts: a layout resource id and an
 * inflated root view come in, and the matching binding object comes out. getDataBinder first turns
 * the resource id into a local code from 1 to 40 through INTERNAL_LAYOUT_ID_LOOKUP. It then reads
 * the root view's tag and compares it with the tag strings of that layout's variants (layout,
 * layout-land or layout-v26) to pick the binding class. getLayoutId runs the other way, from a tag
 * string to the shared resource id through InnerLayoutIdLookup, and convertBrIdToString resolves
 * variable ids through InnerBrLookup. The tables are static and filled by static initializers when
 * their class loads, so each is complete before its first lookup.
 */
package com.quadato.costcontroll;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.databinding.ActivityCommonLandscapeBindingImpl;
import com.quadato.costcontroll.databinding.ActivityCommonLandscapeBindingLandImpl;
import com.quadato.costcontroll.databinding.ActivityCommonPortraitBindingImpl;
import com.quadato.costcontroll.databinding.ActivityForgetBindingImpl;
import com.quadato.costcontroll.databinding.ActivityHomePlayerBindingImpl;
import com.quadato.costcontroll.databinding.ActivityHomePlayerBindingV26Impl;
import com.quadato.costcontroll.databinding.ActivityLoginBindingImpl;
import com.quadato.costcontroll.databinding.ActivityMainBindingImpl;
import com.quadato.costcontroll.databinding.ActivityMainBindingV26Impl;
import com.quadato.costcontroll.databinding.ActivityPrivateInfoBindingImpl;
import com.quadato.costcontroll.databinding.ActivityProjectChartBindingImpl;
import com.quadato.costcontroll.databinding.ActivityProjectDetailBindingImpl;
import com.quadato.costcontroll.databinding.ActivityRegisterBindingImpl;
import com.quadato.costcontroll.databinding.ActivitySettingsBindingImpl;
import com.quadato.costcontroll.databinding.ActivitySplashBindingImpl;
import com.quadato.costcontroll.databinding.ActivityYongHuXieYiBindingImpl;
import com.quadato.costcontroll.databinding.DialogAddDayPicsBindingImpl;
import com.quadato.costcontroll.databinding.DialogAddDayProgressBindingImpl;
import com.quadato.costcontroll.databinding.DialogAddMemberBindingImpl;
import com.quadato.costcontroll.databinding.DialogAddOrEditBindingImpl;
import com.quadato.costcontroll.databinding.DialogAlloRoleBindingImpl;
import com.quadato.costcontroll.databinding.DialogCommonParamBindingImpl;
import com.quadato.costcontroll.databinding.DialogDateSelectBindingImpl;
import com.quadato.costcontroll.databinding.DialogDateSelectLandBindingImpl;
import com.quadato.costcontroll.databinding.DialogDateSelectLandBindingLandImpl;
import com.quadato.costcontroll.databinding.DialogDeleteMemberBindingImpl;
import com.quadato.costcontroll.databinding.DialogDownloadApkBindingImpl;
import com.quadato.costcontroll.databinding.DialogDownloadFileBindingImpl;
import com.quadato.costcontroll.databinding.DialogDownloadStoreBindingImpl;
import com.quadato.costcontroll.databinding.DialogLoadingBindingImpl;
import com.quadato.costcontroll.databinding.DialogModifyProjectsSeeBindingImpl;
import com.quadato.costcontroll.databinding.DialogPrivacyAperBindingImpl;
import com.quadato.costcontroll.databinding.DialogReloginBindingImpl;
import com.quadato.costcontroll.databinding.DialogSelectConnectBindingImpl;
import com.quadato.costcontroll.databinding.DialogSelectFileBindingImpl;
import com.quadato.costcontroll.databinding.DialogSelectGudongBindingImpl;
import com.quadato.costcontroll.databinding.DialogSelectPersonBindingImpl;
import com.quadato.costcontroll.databinding.DialogSelectTypeBindingImpl;
import com.quadato.costcontroll.databinding.DialogTipsBindingImpl;
import com.quadato.costcontroll.databinding.FragmentCostChartLandBindingImpl;
import com.quadato.costcontroll.databinding.FragmentCostChartLandBindingLandImpl;
import com.quadato.costcontroll.databinding.FragmentFeiYongLandBindingImpl;
import com.quadato.costcontroll.databinding.FragmentFeiYongLandBindingLandImpl;
import com.quadato.costcontroll.databinding.FragmentFenBuLandBindingImpl;
import com.quadato.costcontroll.databinding.FragmentFenBuLandBindingLandImpl;
import com.quadato.costcontroll.databinding.FragmentImagePickerBindingImpl;
import com.quadato.costcontroll.databinding.FragmentJalraTixBindingImpl;
import com.quadato.costcontroll.databinding.FragmentJalraTixBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields; every method reads only the static tables in this class, so separate
 * instances give identical answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes run from 1 to 40, one per layout file, and none is 0. SparseIntArray.get returns 0
   * for a key it does not hold, so getDataBinder uses 0 to mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYCOMMONLANDSCAPE = 1;

  private static final int LAYOUT_ACTIVITYCOMMONPORTRAIT = 2;

  private static final int LAYOUT_ACTIVITYFORGET = 3;

  private static final int LAYOUT_ACTIVITYHOMEPLAYER = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYPRIVATEINFO = 7;

  private static final int LAYOUT_ACTIVITYPROJECTCHART = 8;

  private static final int LAYOUT_ACTIVITYPROJECTDETAIL = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYSETTINGS = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  /**
   * Used as it stands; the switch below ties this code to its layout's tag string and binding
   * class.
   */
  private static final int LAYOUT_ACTIVITYYONGHUXIEYI = 13;

  private static final int LAYOUT_DIALOGADDDAYPICS = 14;

  private static final int LAYOUT_DIALOGADDDAYPROGRESS = 15;

  private static final int LAYOUT_DIALOGADDMEMBER = 16;

  private static final int LAYOUT_DIALOGADDOREDIT = 17;

  private static final int LAYOUT_DIALOGALLOROLE = 18;

  private static final int LAYOUT_DIALOGCOMMONPARAM = 19;

  private static final int LAYOUT_DIALOGDATESELECT = 20;

  /**
   * The "land" in this layout's name is part of its file name; its layout-land variant is a
   * separate tag handled in the switch.
   */
  private static final int LAYOUT_DIALOGDATESELECTLAND = 21;

  private static final int LAYOUT_DIALOGDELETEMEMBER = 22;

  private static final int LAYOUT_DIALOGDOWNLOADAPK = 23;

  private static final int LAYOUT_DIALOGDOWNLOADFILE = 24;

  private static final int LAYOUT_DIALOGDOWNLOADSTORE = 25;

  private static final int LAYOUT_DIALOGLOADING = 26;

  private static final int LAYOUT_DIALOGMODIFYPROJECTSSEE = 27;

  private static final int LAYOUT_DIALOGPRIVACYAPER = 28;

  private static final int LAYOUT_DIALOGRELOGIN = 29;

  private static final int LAYOUT_DIALOGSELECTCONNECT = 30;

  private static final int LAYOUT_DIALOGSELECTFILE = 31;

  private static final int LAYOUT_DIALOGSELECTGUDONG = 32;

  private static final int LAYOUT_DIALOGSELECTPERSON = 33;

  private static final int LAYOUT_DIALOGSELECTTYPE = 34;

  private static final int LAYOUT_DIALOGTIPS = 35;

  private static final int LAYOUT_FRAGMENTCOSTCHARTLAND = 36;

  private static final int LAYOUT_FRAGMENTFEIYONGLAND = 37;

  private static final int LAYOUT_FRAGMENTFENBULAND = 38;

  private static final int LAYOUT_FRAGMENTIMAGEPICKER = 39;

  /**
   * This is the highest code. Adding a layout means keeping four places in step: a new constant, a
   * put in the static block below, a case in getDataBinder, and one tag entry per variant in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_FRAGMENTPROGRESSCOST = 40;

  /**
   * Maps a layout resource id from IdResources to one of the local codes above. The capacity of 40
   * equals the number of puts in the static block, so the array need not grow while it is filled.
   * In this file it is written only during class initialization.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each resource id must be distinct: a second put with the same id would replace the first
    // code, leaving one switch case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_common_landscape, LAYOUT_ACTIVITYCOMMONLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_common_portrait, LAYOUT_ACTIVITYCOMMONPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_forget, LAYOUT_ACTIVITYFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_home_player, LAYOUT_ACTIVITYHOMEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_private_info, LAYOUT_ACTIVITYPRIVATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_project_chart, LAYOUT_ACTIVITYPROJECTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_project_detail, LAYOUT_ACTIVITYPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.activity_yong_hu_xie_yi, LAYOUT_ACTIVITYYONGHUXIEYI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_add_day_pics, LAYOUT_DIALOGADDDAYPICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_add_day_progress, LAYOUT_DIALOGADDDAYPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_add_member, LAYOUT_DIALOGADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_add_or_edit, LAYOUT_DIALOGADDOREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_allo_role, LAYOUT_DIALOGALLOROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_common_param, LAYOUT_DIALOGCOMMONPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_date_select, LAYOUT_DIALOGDATESELECT);
    // The resource id for dialog_date_select_land is separate from dialog_date_select, so the two
    // get different codes (21 and 20) and separate cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_date_select_land, LAYOUT_DIALOGDATESELECTLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_delete_member, LAYOUT_DIALOGDELETEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_download_apk, LAYOUT_DIALOGDOWNLOADAPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_download_file, LAYOUT_DIALOGDOWNLOADFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_download_store, LAYOUT_DIALOGDOWNLOADSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_modify_projects_see, LAYOUT_DIALOGMODIFYPROJECTSSEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_privacy_aper, LAYOUT_DIALOGPRIVACYAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_relogin, LAYOUT_DIALOGRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_select_connect, LAYOUT_DIALOGSELECTCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_select_file, LAYOUT_DIALOGSELECTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_select_gudong, LAYOUT_DIALOGSELECTGUDONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_select_person, LAYOUT_DIALOGSELECTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_select_type, LAYOUT_DIALOGSELECTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.dialog_tips, LAYOUT_DIALOGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.fragment_cost_chart_land, LAYOUT_FRAGMENTCOSTCHARTLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.fragment_fei_yong_land, LAYOUT_FRAGMENTFEIYONGLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.fragment_fen_bu_land, LAYOUT_FRAGMENTFENBULAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.fragment_image_picker, LAYOUT_FRAGMENTIMAGEPICKER);
    // The last of the 40 puts. Its code 40 reaches the case that builds the FragmentJalraTix
    // binding classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(IdResources.fragment_progress_cost, LAYOUT_FRAGMENTPROGRESSCOST);
  }

  /**
   * Returns a binding only when layoutId is one of the 40 known layouts. In that case the root
   * view must carry a tag, and the tag must be one of that layout's variant strings; otherwise an
   * exception is thrown. For example, a view inflated from the landscape file of
   * activity_common_landscape has layoutId activity_common_landscape and tag
   * "layout-land/activity_common_landscape_0". The lookup gives code 1, the second comparison
   * matches, and an ActivityCommonLandscapeBindingLandImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any id that was never put, including ids from other modules' layouts, this yields 0.
    // Control then skips the tag check and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so views from unrelated
      // layouts without a tag do not throw here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a plain RuntimeException. A tag that is present but wrong throws
        // IllegalArgumentException inside the cases instead, so callers can tell the two apart by
        // type.
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Each of the 40 codes has a case, and each case either returns
      // a binding or throws, so no known code falls through to the null return.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYCOMMONLANDSCAPE: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // comparison. Such a tag ends in the IllegalArgumentException, whose message includes
          // the tag's toString text.
          if ("layout/activity_common_landscape_0".equals(tag)) {
            return new ActivityCommonLandscapeBindingImpl(component, view);
          }
          // The plain and landscape files of this layout share one resource id and one code. Only
          // the tag tells them apart, and each tag gets its own binding class.
          if ("layout-land/activity_common_landscape_0".equals(tag)) {
            return new ActivityCommonLandscapeBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_landscape is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYCOMMONPORTRAIT: {
          if ("layout/activity_common_portrait_0".equals(tag)) {
            return new ActivityCommonPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_portrait is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYFORGET: {
          if ("layout/activity_forget_0".equals(tag)) {
            return new ActivityForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYHOMEPLAYER: {
          // Tags are compared by exact equality and the strings differ, so checking the v26 tag
          // before the plain one changes only which comparison runs first, not which class is
          // returned.
          if ("layout-v26/activity_home_player_0".equals(tag)) {
            return new ActivityHomePlayerBindingV26Impl(component, view);
          }
          if ("layout/activity_home_player_0".equals(tag)) {
            return new ActivityHomePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_player is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Here the plain tag is checked before the v26 tag. As with activity_home_player, exact
        // matching makes the order irrelevant to the result.
        case LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          if ("layout-v26/activity_main_0".equals(tag)) {
            return new ActivityMainBindingV26Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPRIVATEINFO: {
          if ("layout/activity_private_info_0".equals(tag)) {
            return new ActivityPrivateInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_info is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPROJECTCHART: {
          if ("layout/activity_project_chart_0".equals(tag)) {
            return new ActivityProjectChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_chart is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPROJECTDETAIL: {
          if ("layout/activity_project_detail_0".equals(tag)) {
            return new ActivityProjectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // The layout name and class name are used as they stand; only this tag builds this class.
        case LAYOUT_ACTIVITYYONGHUXIEYI: {
          if ("layout/activity_yong_hu_xie_yi_0".equals(tag)) {
            return new ActivityYongHuXieYiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yong_hu_xie_yi is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGADDDAYPICS: {
          if ("layout/dialog_add_day_pics_0".equals(tag)) {
            return new DialogAddDayPicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_day_pics is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGADDDAYPROGRESS: {
          if ("layout/dialog_add_day_progress_0".equals(tag)) {
            return new DialogAddDayProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_day_progress is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGADDMEMBER: {
          if ("layout/dialog_add_member_0".equals(tag)) {
            return new DialogAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_member is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGADDOREDIT: {
          if ("layout/dialog_add_or_edit_0".equals(tag)) {
            return new DialogAddOrEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_or_edit is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGALLOROLE: {
          if ("layout/dialog_allo_role_0".equals(tag)) {
            return new DialogAlloRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_allo_role is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGCOMMONPARAM: {
          if ("layout/dialog_common_param_0".equals(tag)) {
            return new DialogCommonParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_param is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGDATESELECT: {
          if ("layout/dialog_date_select_0".equals(tag)) {
            return new DialogDateSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_select is invalid. Received: " + tag);
        }
        // For this layout, the layout-land tag gives the ...BindingLandImpl class and the plain
        // tag gives ...BindingImpl. A tag from any other folder, such as a layout-v26 one, throws.
        case LAYOUT_DIALOGDATESELECTLAND: {
          if ("layout-land/dialog_date_select_land_0".equals(tag)) {
            return new DialogDateSelectLandBindingLandImpl(component, view);
          }
          if ("layout/dialog_date_select_land_0".equals(tag)) {
            return new DialogDateSelectLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_select_land is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGDELETEMEMBER: {
          if ("layout/dialog_delete_member_0".equals(tag)) {
            return new DialogDeleteMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_member is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGDOWNLOADAPK: {
          if ("layout/dialog_download_apk_0".equals(tag)) {
            return new DialogDownloadApkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_apk is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGDOWNLOADFILE: {
          if ("layout/dialog_download_file_0".equals(tag)) {
            return new DialogDownloadFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_file is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGDOWNLOADSTORE: {
          if ("layout/dialog_download_store_0".equals(tag)) {
            return new DialogDownloadStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_store is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGMODIFYPROJECTSSEE: {
          if ("layout/dialog_modify_projects_see_0".equals(tag)) {
            return new DialogModifyProjectsSeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_modify_projects_see is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGPRIVACYAPER: {
          if ("layout/dialog_privacy_aper_0".equals(tag)) {
            return new DialogPrivacyAperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_aper is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGRELOGIN: {
          if ("layout/dialog_relogin_0".equals(tag)) {
            return new DialogReloginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_relogin is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGSELECTCONNECT: {
          if ("layout/dialog_select_connect_0".equals(tag)) {
            return new DialogSelectConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_connect is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGSELECTFILE: {
          if ("layout/dialog_select_file_0".equals(tag)) {
            return new DialogSelectFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_file is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGSELECTGUDONG: {
          if ("layout/dialog_select_gudong_0".equals(tag)) {
            return new DialogSelectGudongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_gudong is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGSELECTPERSON: {
          if ("layout/dialog_select_person_0".equals(tag)) {
            return new DialogSelectPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_person is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGSELECTTYPE: {
          if ("layout/dialog_select_type_0".equals(tag)) {
            return new DialogSelectTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_type is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGTIPS: {
          if ("layout/dialog_tips_0".equals(tag)) {
            return new DialogTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
        }
        // This layout and the next three each have a plain and a layout-land file; the landscape
        // check runs first in this case.
        case LAYOUT_FRAGMENTCOSTCHARTLAND: {
          if ("layout-land/fragment_cost_chart_land_0".equals(tag)) {
            return new FragmentCostChartLandBindingLandImpl(component, view);
          }
          if ("layout/fragment_cost_chart_land_0".equals(tag)) {
            return new FragmentCostChartLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cost_chart_land is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTFEIYONGLAND: {
          if ("layout-land/fragment_fei_yong_land_0".equals(tag)) {
            return new FragmentFeiYongLandBindingLandImpl(component, view);
          }
          if ("layout/fragment_fei_yong_land_0".equals(tag)) {
            return new FragmentFeiYongLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fei_yong_land is invalid. Received: " + tag);
        }
        // Unlike the neighbouring cases, the plain tag is tested before the landscape tag; the
        // order does not affect the result.
        case LAYOUT_FRAGMENTFENBULAND: {
          if ("layout/fragment_fen_bu_land_0".equals(tag)) {
            return new FragmentFenBuLandBindingImpl(component, view);
          }
          if ("layout-land/fragment_fen_bu_land_0".equals(tag)) {
            return new FragmentFenBuLandBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fen_bu_land is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTIMAGEPICKER: {
          if ("layout/fragment_image_picker_0".equals(tag)) {
            return new FragmentImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_picker is invalid. Received: " + tag);
        }
        // Tags for fragment_progress_cost build the FragmentJalraTix binding classes. The class
        // names do not follow the layout name here, so trace this layout by its tag or its code,
        // 40.
        case LAYOUT_FRAGMENTPROGRESSCOST: {
          // "layout-land/fragment_progress_cost_0" gives FragmentJalraTixBindingLandImpl, and
          // "layout/fragment_progress_cost_0" gives FragmentJalraTixBindingImpl.
          if ("layout-land/fragment_progress_cost_0".equals(tag)) {
            return new FragmentJalraTixBindingLandImpl(component, view);
          }
          if ("layout/fragment_progress_cost_0".equals(tag)) {
            return new FragmentJalraTixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_cost is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, when layoutId is not among the 40 layouts
    // mapped above.
    return null;
  }

  /**
   * Multi-root form of getDataBinder. It returns null for a null or empty array and returns null
   * for any layout id. The one thing it can do besides that is throw, when the layout is known and
   * the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This guard keeps views[0] below from throwing ArrayIndexOutOfBoundsException on an empty
    // array or NullPointerException on a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method; unknown ids give 0 and skip the tag read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the other views in the array are not
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout binds to several root views; only the tag is checked.
    return null;
  }

  /**
   * Returns the layout resource id for a root view tag, or 0 when the tag is null or not listed.
   * All variants of one layout map to the same id. For example, "layout/activity_main_0" and
   * "layout-v26/activity_main_0" both return IdResources.activity_main, the same id that
   * getDataBinder then looks up.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null gives 0 at once, without a map lookup.
    if (tag == null) {
      return 0;
    }
    // A HashMap keyed by exact tag strings, so case or folder differences in the tag give no
    // match.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing
    // NullPointerException from auto-unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Id 0 gives "_all". Every other id gives null, because SparseArray.get returns null for a
   * missing key and the value is passed on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the base adapters
   * mapper from androidx.databinding.library.baseAdapters. The capacity of 1 matches that single
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable ids to their names. Only the entry for id 0 is present, so convertBrIdToString
   * resolves no other id.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Filled when this nested class is first used, which is the first convertBrIdToString call,
      // and not when the outer class loads.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of the switch in getDataBinder: every tag literal tested there is a key here,
   * pointing at that layout's resource id. There are 48 keys for 40 layouts, because eight layouts
   * have two variants each.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a capacity of 48 up to 64 buckets with a resize threshold of 48 at the
     * default 0.75 load factor, so all 48 puts fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Two tags share the activity_common_landscape id, one for the plain file and one for the
      // landscape file. Every variant tag needs its own key here, or getLayoutId returns 0 for
      // views inflated from that file.
      sKeys.put("layout/activity_common_landscape_0", IdResources.activity_common_landscape);
      sKeys.put("layout-land/activity_common_landscape_0", IdResources.activity_common_landscape);
      sKeys.put("layout/activity_common_portrait_0", IdResources.activity_common_portrait);
      sKeys.put("layout/activity_forget_0", IdResources.activity_forget);
      // Each v26 tag maps to the same id as its plain counterpart on the next or previous line,
      // matching the two classes that getDataBinder can build for it.
      sKeys.put("layout-v26/activity_home_player_0", IdResources.activity_home_player);
      sKeys.put("layout/activity_home_player_0", IdResources.activity_home_player);
      sKeys.put("layout/activity_login_0", IdResources.activity_login);
      sKeys.put("layout/activity_main_0", IdResources.activity_main);
      sKeys.put("layout-v26/activity_main_0", IdResources.activity_main);
      sKeys.put("layout/activity_private_info_0", IdResources.activity_private_info);
      sKeys.put("layout/activity_project_chart_0", IdResources.activity_project_chart);
      sKeys.put("layout/activity_project_detail_0", IdResources.activity_project_detail);
      sKeys.put("layout/activity_register_0", IdResources.activity_register);
      sKeys.put("layout/activity_settings_0", IdResources.activity_settings);
      sKeys.put("layout/activity_splash_0", IdResources.activity_splash);
      sKeys.put("layout/activity_yong_hu_xie_yi_0", IdResources.activity_yong_hu_xie_yi);
      sKeys.put("layout/dialog_add_day_pics_0", IdResources.dialog_add_day_pics);
      sKeys.put("layout/dialog_add_day_progress_0", IdResources.dialog_add_day_progress);
      sKeys.put("layout/dialog_add_member_0", IdResources.dialog_add_member);
      sKeys.put("layout/dialog_add_or_edit_0", IdResources.dialog_add_or_edit);
      sKeys.put("layout/dialog_allo_role_0", IdResources.dialog_allo_role);
      sKeys.put("layout/dialog_common_param_0", IdResources.dialog_common_param);
      sKeys.put("layout/dialog_date_select_0", IdResources.dialog_date_select);
      // Keys must stay unique. A repeated tag would overwrite the earlier value silently, and the
      // map would hold fewer than 48 entries.
      sKeys.put("layout-land/dialog_date_select_land_0", IdResources.dialog_date_select_land);
      sKeys.put("layout/dialog_date_select_land_0", IdResources.dialog_date_select_land);
      sKeys.put("layout/dialog_delete_member_0", IdResources.dialog_delete_member);
      sKeys.put("layout/dialog_download_apk_0", IdResources.dialog_download_apk);
      sKeys.put("layout/dialog_download_file_0", IdResources.dialog_download_file);
      sKeys.put("layout/dialog_download_store_0", IdResources.dialog_download_store);
      sKeys.put("layout/dialog_loading_0", IdResources.dialog_loading);
      sKeys.put("layout/dialog_modify_projects_see_0", IdResources.dialog_modify_projects_see);
      sKeys.put("layout/dialog_privacy_aper_0", IdResources.dialog_privacy_aper);
      sKeys.put("layout/dialog_relogin_0", IdResources.dialog_relogin);
      sKeys.put("layout/dialog_select_connect_0", IdResources.dialog_select_connect);
      sKeys.put("layout/dialog_select_file_0", IdResources.dialog_select_file);
      sKeys.put("layout/dialog_select_gudong_0", IdResources.dialog_select_gudong);
      sKeys.put("layout/dialog_select_person_0", IdResources.dialog_select_person);
      sKeys.put("layout/dialog_select_type_0", IdResources.dialog_select_type);
      sKeys.put("layout/dialog_tips_0", IdResources.dialog_tips);
      sKeys.put("layout-land/fragment_cost_chart_land_0", IdResources.fragment_cost_chart_land);
      sKeys.put("layout/fragment_cost_chart_land_0", IdResources.fragment_cost_chart_land);
      sKeys.put("layout-land/fragment_fei_yong_land_0", IdResources.fragment_fei_yong_land);
      sKeys.put("layout/fragment_fei_yong_land_0", IdResources.fragment_fei_yong_land);
      sKeys.put("layout/fragment_fen_bu_land_0", IdResources.fragment_fen_bu_land);
      sKeys.put("layout-land/fragment_fen_bu_land_0", IdResources.fragment_fen_bu_land);
      sKeys.put("layout/fragment_image_picker_0", IdResources.fragment_image_picker);
      // The last two keys give fragment_progress_cost's id for both its landscape and its plain
      // tag; getDataBinder maps that id to code 40.
      sKeys.put("layout-land/fragment_progress_cost_0", IdResources.fragment_progress_cost);
      sKeys.put("layout/fragment_progress_cost_0", IdResources.fragment_progress_cost);
    }
  }
}
