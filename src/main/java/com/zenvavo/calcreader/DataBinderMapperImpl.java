/*
 * Turns an Android layout resource id and an inflated root view into the binding object for that
 * layout. A static table first maps each R.layout id to a local number from 1 to 34. getDataBinder
 * switches on that number, checks that the view's tag names the expected layout variant, and
 * builds the matching binding class. A layout not in the table yields null, while a known layout
 * with a missing or mismatched tag throws. getLayoutId and convertBrIdToString do the reverse
 * lookups, from a tag string to a layout id and from a numeric id to a name, through the
 * LayoutIdMap and BrIdMap tables.
 */
package com.zenvavo.calcreader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.databinding.ActivityCalcReaderBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentCalcReaderBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentDrawerBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentFavoriteListBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentLibraryBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentSearchResultListBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentTapeBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentTapeListBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentTopicBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentTopicListBindingImpl;
import com.zenvavo.calcreader.databinding.FragmentTourPageListBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemAdjacentTopicsBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemDrawerNodeBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemFieldInputBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemFieldKeyValueUnitBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemFieldOtherBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemFieldSpacerBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemFieldTextBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemFieldValueUnitEditBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeDateTimeBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeFractionDigitsBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadDaysHoursMinutesBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadFeetInchesBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeKeypadYearsMonthsDaysBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemInputTypeListBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemListItemBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemSearchResultHeaderBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemSearchSuggestionBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemTapeBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemTopicBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemTopicWithChapterBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemTourPageBindingImpl;
import com.zenvavo.calcreader.databinding.ListItemUnitBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no fields of their own; the only state is the static table filled once at class
 * load, so every instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 34 with no gaps and none equal to 0, because getDataBinder
   * treats 0 as "not in the table". A new layout needs a fresh positive number, a put in the
   * static block and a matching switch case; missing any one of these makes lookups for that
   * layout return null or skip its binding.
   */
  private static final int LAYOUT_ACTIVITYCALCREADER = 1;

  private static final int LAYOUT_FRAGMENTCALCREADER = 2;

  private static final int LAYOUT_FRAGMENTDRAWER = 3;

  private static final int LAYOUT_FRAGMENTFAVORITELIST = 4;

  private static final int LAYOUT_FRAGMENTLIBRARY = 5;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTLIST = 6;

  private static final int LAYOUT_FRAGMENTTAPE = 7;

  private static final int LAYOUT_FRAGMENTTAPELIST = 8;

  private static final int LAYOUT_FRAGMENTTOPIC = 9;

  private static final int LAYOUT_FRAGMENTTOPICLIST = 10;

  private static final int LAYOUT_FRAGMENTTOURPAGELIST = 11;

  private static final int LAYOUT_LISTITEMADJACENTTOPICS = 12;

  private static final int LAYOUT_LISTITEMDRAWERNODE = 13;

  private static final int LAYOUT_LISTITEMFIELDINPUT = 14;

  private static final int LAYOUT_LISTITEMFIELDKEYVALUEUNIT = 15;

  private static final int LAYOUT_LISTITEMFIELDOTHER = 16;

  private static final int LAYOUT_LISTITEMFIELDSPACER = 17;

  private static final int LAYOUT_LISTITEMFIELDTEXT = 18;

  private static final int LAYOUT_LISTITEMFIELDVALUEUNITEDIT = 19;

  private static final int LAYOUT_LISTITEMINPUTTYPEDATETIME = 20;

  private static final int LAYOUT_LISTITEMINPUTTYPEFRACTIONDIGITS = 21;

  private static final int LAYOUT_LISTITEMINPUTTYPEKEYPAD = 22;

  private static final int LAYOUT_LISTITEMINPUTTYPEKEYPADDAYSHOURSMINUTES = 23;

  private static final int LAYOUT_LISTITEMINPUTTYPEKEYPADFEETINCHES = 24;

  private static final int LAYOUT_LISTITEMINPUTTYPEKEYPADYEARSMONTHSDAYS = 25;

  private static final int LAYOUT_LISTITEMINPUTTYPELIST = 26;

  private static final int LAYOUT_LISTITEMLISTITEM = 27;

  private static final int LAYOUT_LISTITEMSEARCHRESULTHEADER = 28;

  private static final int LAYOUT_LISTITEMSEARCHSUGGESTION = 29;

  private static final int LAYOUT_LISTITEMTAPE = 30;

  private static final int LAYOUT_LISTITEMTOPIC = 31;

  private static final int LAYOUT_LISTITEMTOPICWITHCHAPTER = 32;

  private static final int LAYOUT_LISTITEMTOURPAGE = 33;

  /**
   * Highest local number, equal to the initial capacity given to the SparseIntArray below; a
   * larger count would only make the array grow on insert, not break lookups.
   */
  private static final int LAYOUT_LISTITEMUNIT = 34;

  // Maps R.layout ids to the local ids switched on in getDataBinder.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Runs once when the class loads, so the table is complete before any getDataBinder call reads
    // it. Each R.layout key must appear once, since a second put with the same key would replace
    // the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calc_reader, LAYOUT_ACTIVITYCALCREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calc_reader, LAYOUT_FRAGMENTCALCREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drawer, LAYOUT_FRAGMENTDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_list, LAYOUT_FRAGMENTFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result_list, LAYOUT_FRAGMENTSEARCHRESULTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tape, LAYOUT_FRAGMENTTAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tape_list, LAYOUT_FRAGMENTTAPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic, LAYOUT_FRAGMENTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_list, LAYOUT_FRAGMENTTOPICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_page_list, LAYOUT_FRAGMENTTOURPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_adjacent_topics, LAYOUT_LISTITEMADJACENTTOPICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_drawer_node, LAYOUT_LISTITEMDRAWERNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_input, LAYOUT_LISTITEMFIELDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_key_value_unit, LAYOUT_LISTITEMFIELDKEYVALUEUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_other, LAYOUT_LISTITEMFIELDOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_spacer, LAYOUT_LISTITEMFIELDSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_text, LAYOUT_LISTITEMFIELDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_value_unit_edit, LAYOUT_LISTITEMFIELDVALUEUNITEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_date_time, LAYOUT_LISTITEMINPUTTYPEDATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_fraction_digits, LAYOUT_LISTITEMINPUTTYPEFRACTIONDIGITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_keypad, LAYOUT_LISTITEMINPUTTYPEKEYPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_keypad_days_hours_minutes, LAYOUT_LISTITEMINPUTTYPEKEYPADDAYSHOURSMINUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_keypad_feet_inches, LAYOUT_LISTITEMINPUTTYPEKEYPADFEETINCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_keypad_years_months_days, LAYOUT_LISTITEMINPUTTYPEKEYPADYEARSMONTHSDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_type_list, LAYOUT_LISTITEMINPUTTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_list_item, LAYOUT_LISTITEMLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_result_header, LAYOUT_LISTITEMSEARCHRESULTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_suggestion, LAYOUT_LISTITEMSEARCHSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tape, LAYOUT_LISTITEMTAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_topic, LAYOUT_LISTITEMTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_topic_with_chapter, LAYOUT_LISTITEMTOPICWITHCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tour_page, LAYOUT_LISTITEMTOURPAGE);
    // Last entry; the table now holds 34 keys, one per switch case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_unit, LAYOUT_LISTITEMUNIT);
  }

  /**
   * Returns the other mappers that should be consulted alongside this one, here just the one from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added on the next lines.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call; nothing is cached between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view, returning null for layouts this table does not know. For a known
   * layout it either returns a freshly constructed binding or throws; it never returns null in
   * that case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key that was never put, which is how an unknown layout is
    // recognised. For example, R.layout.fragment_tape maps to 7, while any layout id absent from
    // the static block maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of unknown
      // layouts are never inspected.
      final Object tag = view.getTag();
      // A view without a tag is rejected before any case is tried, even when its layout is in the
      // table, and with a plain RuntimeException rather than the IllegalArgumentException used for
      // a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through into the next one. Calling
      // equals on the string literal means a tag of any other type, such as an Integer, fails the
      // match and reaches the IllegalArgumentException instead of raising a cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCALCREADER: {
          // Only the tag variant ending in _0 is accepted for each layout; any other suffix is
          // treated as invalid.
          if ("layout/activity_calc_reader_0".equals(tag)) {
            return new ActivityCalcReaderBindingImpl(component, view);
          }
          // The message includes the received tag so a mismatch between the layout id and the
          // view's actual tag shows up in the stack trace.
          throw new IllegalArgumentException("The tag for activity_calc_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALCREADER: {
          if ("layout/fragment_calc_reader_0".equals(tag)) {
            return new FragmentCalcReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calc_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWER: {
          if ("layout/fragment_drawer_0".equals(tag)) {
            return new FragmentDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITELIST: {
          if ("layout/fragment_favorite_list_0".equals(tag)) {
            return new FragmentFavoriteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTLIST: {
          if ("layout/fragment_search_result_list_0".equals(tag)) {
            return new FragmentSearchResultListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result_list is invalid. Received: " + tag);
        }
        // Worked example: getDataBinder(c, v, R.layout.fragment_tape) looks up 7 and lands here. A
        // tag of "layout/fragment_tape_0" returns a new FragmentTapeBindingImpl, while
        // "layout/fragment_tape_1" or "fragment_tape_0" throws IllegalArgumentException.
        case  LAYOUT_FRAGMENTTAPE: {
          if ("layout/fragment_tape_0".equals(tag)) {
            return new FragmentTapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tape is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAPELIST: {
          if ("layout/fragment_tape_list_0".equals(tag)) {
            return new FragmentTapeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tape_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPIC: {
          if ("layout/fragment_topic_0".equals(tag)) {
            return new FragmentTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPICLIST: {
          if ("layout/fragment_topic_list_0".equals(tag)) {
            return new FragmentTopicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOURPAGELIST: {
          if ("layout/fragment_tour_page_list_0".equals(tag)) {
            return new FragmentTourPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tour_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMADJACENTTOPICS: {
          if ("layout/list_item_adjacent_topics_0".equals(tag)) {
            return new ListItemAdjacentTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_adjacent_topics is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDRAWERNODE: {
          if ("layout/list_item_drawer_node_0".equals(tag)) {
            return new ListItemDrawerNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_drawer_node is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDINPUT: {
          if ("layout/list_item_field_input_0".equals(tag)) {
            return new ListItemFieldInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDKEYVALUEUNIT: {
          if ("layout/list_item_field_key_value_unit_0".equals(tag)) {
            return new ListItemFieldKeyValueUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_key_value_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDOTHER: {
          if ("layout/list_item_field_other_0".equals(tag)) {
            return new ListItemFieldOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_other is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDSPACER: {
          if ("layout/list_item_field_spacer_0".equals(tag)) {
            return new ListItemFieldSpacerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_spacer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDTEXT: {
          if ("layout/list_item_field_text_0".equals(tag)) {
            return new ListItemFieldTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDVALUEUNITEDIT: {
          if ("layout/list_item_field_value_unit_edit_0".equals(tag)) {
            return new ListItemFieldValueUnitEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_value_unit_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPEDATETIME: {
          if ("layout/list_item_input_type_date_time_0".equals(tag)) {
            return new ListItemInputTypeDateTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_date_time is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPEFRACTIONDIGITS: {
          if ("layout/list_item_input_type_fraction_digits_0".equals(tag)) {
            return new ListItemInputTypeFractionDigitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_fraction_digits is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPEKEYPAD: {
          if ("layout/list_item_input_type_keypad_0".equals(tag)) {
            return new ListItemInputTypeKeypadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_keypad is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPEKEYPADDAYSHOURSMINUTES: {
          if ("layout/list_item_input_type_keypad_days_hours_minutes_0".equals(tag)) {
            return new ListItemInputTypeKeypadDaysHoursMinutesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_keypad_days_hours_minutes is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPEKEYPADFEETINCHES: {
          if ("layout/list_item_input_type_keypad_feet_inches_0".equals(tag)) {
            return new ListItemInputTypeKeypadFeetInchesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_keypad_feet_inches is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPEKEYPADYEARSMONTHSDAYS: {
          if ("layout/list_item_input_type_keypad_years_months_days_0".equals(tag)) {
            return new ListItemInputTypeKeypadYearsMonthsDaysBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_keypad_years_months_days is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTTYPELIST: {
          if ("layout/list_item_input_type_list_0".equals(tag)) {
            return new ListItemInputTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_input_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLISTITEM: {
          if ("layout/list_item_list_item_0".equals(tag)) {
            return new ListItemListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHRESULTHEADER: {
          if ("layout/list_item_search_result_header_0".equals(tag)) {
            return new ListItemSearchResultHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_result_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHSUGGESTION: {
          if ("layout/list_item_search_suggestion_0".equals(tag)) {
            return new ListItemSearchSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTAPE: {
          if ("layout/list_item_tape_0".equals(tag)) {
            return new ListItemTapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tape is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTOPIC: {
          if ("layout/list_item_topic_0".equals(tag)) {
            return new ListItemTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTOPICWITHCHAPTER: {
          if ("layout/list_item_topic_with_chapter_0".equals(tag)) {
            return new ListItemTopicWithChapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_topic_with_chapter is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTOURPAGE: {
          if ("layout/list_item_tour_page_0".equals(tag)) {
            return new ListItemTourPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tour_page is invalid. Received: " + tag);
        }
        // Last case, for local number 34; a new layout's case would follow the same
        // check-then-construct pattern.
        case  LAYOUT_LISTITEMUNIT: {
          if ("layout/list_item_unit_0".equals(tag)) {
            return new ListItemUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_unit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, or a positive number with no case label; the latter
    // cannot happen while the table and the cases stay in step.
    return null;
  }

  /**
   * Multi-view variant. It returns null when the array is null or empty, when the layout is
   * unknown, and also for a known layout whose first view has a tag. Its only other outcome is the
   * RuntimeException for an untagged first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null-or-empty check comes first so that views[0] below cannot throw an index or
    // null-pointer exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the layout is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached after the tag check as well, because no layout here is matched against a view array.
    return null;
  }

  /**
   * Maps a tag string to its layout id, using 0 as the "not found" value, consistent with the 0
   * convention used by the local table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away instead of being passed to the map lookup.
    if (tag == null) {
      return 0;
    }
    // The value is cast to Integer, so each entry in LayoutIdMap.layoutIds must hold an Integer or
    // the cast throws ClassCastException.
    Integer tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag);
    // Auto-unboxing happens only after the null check, so a tag missing from the map returns 0
    // rather than causing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric id to its name through BrIdMap.names; unlike getLayoutId there is no null guard
   * or default value.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The result is cast to String, so entries in BrIdMap.names must be Strings for this cast to
    // succeed.
    String tmpVal = (String) BrIdMap.names.get(localId);
    // Whatever the lookup produced is returned unchanged, so callers must handle the case where no
    // name exists for the given id.
    return tmpVal;
  }

  // The root tag of each bound layout and its layout id.
  private static class LayoutIdMap {
    static final java.util.HashMap<String, Integer> layoutIds = new java.util.HashMap<>(34);

    static {
      layoutIds.put("layout/activity_calc_reader_0", R.layout.activity_calc_reader);
      layoutIds.put("layout/fragment_calc_reader_0", R.layout.fragment_calc_reader);
      layoutIds.put("layout/fragment_drawer_0", R.layout.fragment_drawer);
      layoutIds.put("layout/fragment_favorite_list_0", R.layout.fragment_favorite_list);
      layoutIds.put("layout/fragment_library_0", R.layout.fragment_library);
      layoutIds.put("layout/fragment_search_result_list_0", R.layout.fragment_search_result_list);
      layoutIds.put("layout/fragment_tape_0", R.layout.fragment_tape);
      layoutIds.put("layout/fragment_tape_list_0", R.layout.fragment_tape_list);
      layoutIds.put("layout/fragment_topic_0", R.layout.fragment_topic);
      layoutIds.put("layout/fragment_topic_list_0", R.layout.fragment_topic_list);
      layoutIds.put("layout/fragment_tour_page_list_0", R.layout.fragment_tour_page_list);
      layoutIds.put("layout/list_item_adjacent_topics_0", R.layout.list_item_adjacent_topics);
      layoutIds.put("layout/list_item_drawer_node_0", R.layout.list_item_drawer_node);
      layoutIds.put("layout/list_item_field_input_0", R.layout.list_item_field_input);
      layoutIds.put("layout/list_item_field_key_value_unit_0", R.layout.list_item_field_key_value_unit);
      layoutIds.put("layout/list_item_field_other_0", R.layout.list_item_field_other);
      layoutIds.put("layout/list_item_field_spacer_0", R.layout.list_item_field_spacer);
      layoutIds.put("layout/list_item_field_text_0", R.layout.list_item_field_text);
      layoutIds.put("layout/list_item_field_value_unit_edit_0", R.layout.list_item_field_value_unit_edit);
      layoutIds.put("layout/list_item_input_type_date_time_0", R.layout.list_item_input_type_date_time);
      layoutIds.put("layout/list_item_input_type_fraction_digits_0", R.layout.list_item_input_type_fraction_digits);
      layoutIds.put("layout/list_item_input_type_keypad_0", R.layout.list_item_input_type_keypad);
      layoutIds.put("layout/list_item_input_type_keypad_days_hours_minutes_0", R.layout.list_item_input_type_keypad_days_hours_minutes);
      layoutIds.put("layout/list_item_input_type_keypad_feet_inches_0", R.layout.list_item_input_type_keypad_feet_inches);
      layoutIds.put("layout/list_item_input_type_keypad_years_months_days_0", R.layout.list_item_input_type_keypad_years_months_days);
      layoutIds.put("layout/list_item_input_type_list_0", R.layout.list_item_input_type_list);
      layoutIds.put("layout/list_item_list_item_0", R.layout.list_item_list_item);
      layoutIds.put("layout/list_item_search_result_header_0", R.layout.list_item_search_result_header);
      layoutIds.put("layout/list_item_search_suggestion_0", R.layout.list_item_search_suggestion);
      layoutIds.put("layout/list_item_tape_0", R.layout.list_item_tape);
      layoutIds.put("layout/list_item_topic_0", R.layout.list_item_topic);
      layoutIds.put("layout/list_item_topic_with_chapter_0", R.layout.list_item_topic_with_chapter);
      layoutIds.put("layout/list_item_tour_page_0", R.layout.list_item_tour_page);
      layoutIds.put("layout/list_item_unit_0", R.layout.list_item_unit);
    }
  }

  // The name of each BR id.
  private static class BrIdMap {
    static final android.util.SparseArray<String> names = new android.util.SparseArray<>(22);

    static {
      names.put(BR._all, "_all");
      names.put(BR.chapter, "chapter");
      names.put(BR.clickListener, "clickListener");
      names.put(BR.dateListener, "dateListener");
      names.put(BR.field, "field");
      names.put(BR.fieldValueAdapter, "fieldValueAdapter");
      names.put(BR.filePath, "filePath");
      names.put(BR.inputListAdapter, "inputListAdapter");
      names.put(BR.item, "item");
      names.put(BR.javascriptInterface, "javascriptInterface");
      names.put(BR.libraryData, "libraryData");
      names.put(BR.nextTopicWithChapter, "nextTopicWithChapter");
      names.put(BR.position, "position");
      names.put(BR.prevTopicWithChapter, "prevTopicWithChapter");
      names.put(BR.query, "query");
      names.put(BR.tape, "tape");
      names.put(BR.timeListener, "timeListener");
      names.put(BR.topic, "topic");
      names.put(BR.topicWithChapter, "topicWithChapter");
      names.put(BR.unitListAdapter, "unitListAdapter");
      names.put(BR.viewModel, "viewModel");
      names.put(BR.webViewClient, "webViewClient");
    }
  }
}
