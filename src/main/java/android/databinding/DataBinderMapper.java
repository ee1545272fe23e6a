/*
 * Connects data-binding layouts to the generated classes that bind them. A caller turns a view's
 * tag string into a layout resource id with getLayoutId, then passes that id with the view to
 * getDataBinder, which calls the matching binding class's static bind method. convertBrIdToString
 * turns a small integer id into a property name from a fixed table. None of these methods keep
 * instance state, and each signals "not found" with 0 or null rather than throwing, so callers
 * have to check those results.
 */
package android.databinding;

import android.view.View;

import com.belviren.reader.R;

import unnamed.ActivityAccountBinding;
import unnamed.ActivityBookInfoBinding;
import unnamed.ActivityBuychapterBinding;
import unnamed.ActivityChapterListBinding;
import unnamed.ActivityColorParBinding;
import unnamed.ActivityFontBinding;
import unnamed.Grade2BookBinding;
import unnamed.HobbyBinding;
import unnamed.ActivityPayBinding;
import unnamed.ActivityPayInfoBinding;
import unnamed.SearchBookBinding;
import unnamed.Book13ItemBinding;
import unnamed.Book23ItemBinding;
import unnamed.Book33ItemBinding;
import unnamed.Book3ItemBinding;
import unnamed.FontsItemBinding;
import unnamed.Fragment1Binding;
import unnamed.Fragment2Binding;
import unnamed.Fragment3Binding;
import unnamed.Fragment4Binding;
import unnamed.Fragment4ItemBinding;
import unnamed.Fragment5Binding;
import unnamed.FragmentTabbar1Binding;
import unnamed.FragmentTabbar2Binding;
import unnamed.FragmentTabbar3Binding;
import unnamed.FragmentTabbar4Binding;
import unnamed.FragmentTabbar5Binding;
import unnamed.FragmentTabbar6Binding;
import unnamed.GradeItem1Binding;
import unnamed.GradeItemBinding;
import unnamed.HistoryTextBinding;
import unnamed.SearchBookClickBinding;
import unnamed.SearchBookSelectBinding;
import unnamed.ColorParBinding;
import unnamed.PayinfoItemBinding;
import unnamed.ShelfItemBinding;
import unnamed.Sorts0ItemBinding;
import unnamed.Sorts1ItemBinding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;
    /**
     * Builds a mapper with no fields, so any instance gives the same answers as any other.
     */
    public DataBinderMapper() {
    }
    /**
     * Looks up the binding class by layout id and hands the view and component to its bind method
     * as given. Any id that matches no case, including the 0 that getLayoutId returns for an
     * unknown tag, falls through to a null result.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A switch on R.layout values compiles only because an application module's R fields are
        // compile-time constants.
        switch(layoutId) {
                case R.layout.activity_account:
                    return ActivityAccountBinding.bind(view, bindingComponent);
                case R.layout.activity_book_info:
                    return ActivityBookInfoBinding.bind(view, bindingComponent);
                case R.layout.activity_buychapter:
                    return ActivityBuychapterBinding.bind(view, bindingComponent);
                case R.layout.activity_chapter_list:
                    return ActivityChapterListBinding.bind(view, bindingComponent);
                case R.layout.activity_color_par:
                    return ActivityColorParBinding.bind(view, bindingComponent);
                case R.layout.activity_font:
                    return ActivityFontBinding.bind(view, bindingComponent);
                // Binding class names do not always follow the layout name: activity_grade2_book
                // is bound by Grade2BookBinding, so renaming either side means checking this
                // pairing by hand.
                case R.layout.activity_grade2_book:
                    return Grade2BookBinding.bind(view, bindingComponent);
                // activity_hobby maps to HobbyBinding, without the Activity prefix used by most
                // other activity layouts above.
                case R.layout.activity_hobby:
                    return HobbyBinding.bind(view, bindingComponent);
                case R.layout.activity_pay:
                    return ActivityPayBinding.bind(view, bindingComponent);
                case R.layout.activity_pay_info:
                    return ActivityPayInfoBinding.bind(view, bindingComponent);
                // activity_search_book is bound by SearchBookBinding, which is a different class
                // from the two item_searchbook* bindings further down.
                case R.layout.activity_search_book:
                    return SearchBookBinding.bind(view, bindingComponent);
                case R.layout.book13_item:
                    return Book13ItemBinding.bind(view, bindingComponent);
                case R.layout.book23_item:
                    return Book23ItemBinding.bind(view, bindingComponent);
                case R.layout.book33_item:
                    return Book33ItemBinding.bind(view, bindingComponent);
                case R.layout.book3_item:
                    return Book3ItemBinding.bind(view, bindingComponent);
                case R.layout.fonts_item:
                    return FontsItemBinding.bind(view, bindingComponent);
                case R.layout.fragment1:
                    return Fragment1Binding.bind(view, bindingComponent);
                case R.layout.fragment2:
                    return Fragment2Binding.bind(view, bindingComponent);
                case R.layout.fragment3:
                    return Fragment3Binding.bind(view, bindingComponent);
                case R.layout.fragment4:
                    return Fragment4Binding.bind(view, bindingComponent);
                case R.layout.fragment4_item:
                    return Fragment4ItemBinding.bind(view, bindingComponent);
                case R.layout.fragment5:
                    return Fragment5Binding.bind(view, bindingComponent);
                case R.layout.fragment_tabbar1:
                    return FragmentTabbar1Binding.bind(view, bindingComponent);
                case R.layout.fragment_tabbar2:
                    return FragmentTabbar2Binding.bind(view, bindingComponent);
                case R.layout.fragment_tabbar3:
                    return FragmentTabbar3Binding.bind(view, bindingComponent);
                case R.layout.fragment_tabbar4:
                    return FragmentTabbar4Binding.bind(view, bindingComponent);
                case R.layout.fragment_tabbar5:
                    return FragmentTabbar5Binding.bind(view, bindingComponent);
                case R.layout.fragment_tabbar6:
                    return FragmentTabbar6Binding.bind(view, bindingComponent);
                // grade2_item goes to GradeItemBinding and grade2_item1 to GradeItem1Binding; the
                // two pairs are easy to swap by mistake.
                case R.layout.grade2_item:
                    return GradeItemBinding.bind(view, bindingComponent);
                case R.layout.grade2_item1:
                    return GradeItem1Binding.bind(view, bindingComponent);
                case R.layout.item_historytext:
                    return HistoryTextBinding.bind(view, bindingComponent);
                case R.layout.item_searchbookclick:
                    return SearchBookClickBinding.bind(view, bindingComponent);
                case R.layout.item_searchbookselect:
                    return SearchBookSelectBinding.bind(view, bindingComponent);
                // itemcolorpar is bound by ColorParBinding, which is a different class from
                // ActivityColorParBinding used for activity_color_par.
                case R.layout.itemcolorpar:
                    return ColorParBinding.bind(view, bindingComponent);
                case R.layout.payinfo_item:
                    return PayinfoItemBinding.bind(view, bindingComponent);
                case R.layout.shelfitem:
                    return ShelfItemBinding.bind(view, bindingComponent);
                case R.layout.sorts0_item:
                    return Sorts0ItemBinding.bind(view, bindingComponent);
                case R.layout.sorts1_item:
                    return Sorts1ItemBinding.bind(view, bindingComponent);
        }
        // Null here means the layout is not one of the 38 cases above.
        return null;
    }
    /**
     * Returns null for every input, so a lookup that passes several root views gets no binding
     * from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
    /**
     * Turns a root view tag of the form "layout/<name>_0" into that layout's resource id; for
     * example, "layout/fragment3_0" gives R.layout.fragment3. Only the _0 suffix is matched, so
     * "layout/fragment3_1" or a bare "fragment3" returns 0.
     */
    int getLayoutId(String tag) {
        // This check has to come before the switch, because switching on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // A String switch matches by exact, case-sensitive equality, so the order of the cases
        // does not matter. These 38 tags name the same 38 layouts as getDataBinder. A layout added
        // to only one of the two switches either gets 0 from the tag lookup or null from the bind.
        switch(tag) {
            case "layout/activity_chapter_list_0":
                return R.layout.activity_chapter_list;
            case "layout/book13_item_0":
                return R.layout.book13_item;
            case "layout/itemcolorpar_0":
                return R.layout.itemcolorpar;
            case "layout/fragment4_item_0":
                return R.layout.fragment4_item;
            case "layout/activity_pay_0":
                return R.layout.activity_pay;
            case "layout/item_searchbookclick_0":
                return R.layout.item_searchbookclick;
            case "layout/grade2_item1_0":
                return R.layout.grade2_item1;
            case "layout/activity_buychapter_0":
                return R.layout.activity_buychapter;
            case "layout/book33_item_0":
                return R.layout.book33_item;
            case "layout/sorts0_item_0":
                return R.layout.sorts0_item;
            case "layout/book3_item_0":
                return R.layout.book3_item;
            case "layout/activity_account_0":
                return R.layout.activity_account;
            case "layout/activity_book_info_0":
                return R.layout.activity_book_info;
            case "layout/shelfitem_0":
                return R.layout.shelfitem;
            case "layout/activity_font_0":
                return R.layout.activity_font;
            case "layout/fragment1_0":
                return R.layout.fragment1;
            case "layout/fragment2_0":
                return R.layout.fragment2;
            case "layout/fragment3_0":
                return R.layout.fragment3;
            case "layout/fragment4_0":
                return R.layout.fragment4;
            case "layout/fragment5_0":
                return R.layout.fragment5;
            case "layout/activity_hobby_0":
                return R.layout.activity_hobby;
            case "layout/book23_item_0":
                return R.layout.book23_item;
            case "layout/sorts1_item_0":
                return R.layout.sorts1_item;
            case "layout/fragment_tabbar1_0":
                return R.layout.fragment_tabbar1;
            case "layout/fragment_tabbar2_0":
                return R.layout.fragment_tabbar2;
            case "layout/fragment_tabbar3_0":
                return R.layout.fragment_tabbar3;
            case "layout/fragment_tabbar4_0":
                return R.layout.fragment_tabbar4;
            case "layout/fragment_tabbar5_0":
                return R.layout.fragment_tabbar5;
            case "layout/fragment_tabbar6_0":
                return R.layout.fragment_tabbar6;
            case "layout/fonts_item_0":
                return R.layout.fonts_item;
            case "layout/grade2_item_0":
                return R.layout.grade2_item;
            case "layout/activity_color_par_0":
                return R.layout.activity_color_par;
            case "layout/item_historytext_0":
                return R.layout.item_historytext;
            case "layout/activity_search_book_0":
                return R.layout.activity_search_book;
            case "layout/activity_pay_info_0":
                return R.layout.activity_pay_info;
            case "layout/payinfo_item_0":
                return R.layout.payinfo_item;
            case "layout/item_searchbookselect_0":
                return R.layout.item_searchbookselect;
            case "layout/activity_grade2_book_0":
                return R.layout.activity_grade2_book;
        }
        // Android resource ids are never 0, so 0 cannot be mistaken for a real layout.
        return 0;
    }
    /**
     * Returns the property name stored at position localId in the lookup table. For example, 1
     * gives "viewModel", 0 gives "_all", and -1 or 3 give null because the bounds test fails.
     */
    String convertBrIdToString(int localId) {
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }
    /**
     * The array sits in a nested class, so it is built only when this class is first initialised,
     * which happens on the first call to convertBrIdToString. Each entry's index is its id, so
     * inserting or reordering entries changes what every later id means.
     */
    private static class InnerBrLookup {
        /**
         * The table has three entries, so the valid ids run from 0 through 2.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"viewModel"
            ,"viewModel1"};
    }
}
