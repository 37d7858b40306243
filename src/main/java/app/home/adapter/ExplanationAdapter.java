/*
 * Binds Explanation entries to the item_exp layout and tints the definition view with the gray
 * background colour on every bind.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selravel.base.theme.ThemeHelper;
import com.selravel.home.model.Explanation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import kjv.bible.tik.en.R;

public class ExplanationAdapter extends BaseQuickAdapter<Explanation, BaseViewHolder> {
    public ExplanationAdapter(List<Explanation> list) {
        super(R.layout.item_exp, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Explanation item) {
        if (item == null) {
            return;
        }
        View tvDefinition = holder.getView(R.id.tv_definition);
        ThemeHelper.getInstance().setBackgroundColor(tvDefinition, ThemeHelper.getInstance().getColor(R.attr.commonBackgroundGray));
        // Text is set only when both definition and type are non-empty; otherwise the recycled
        // view keeps its earlier text. The endsWith check adds the ". " suffix to type only once,
        // so repeated binds do not stack it.
        if (!TextUtils.isEmpty(item.definition) && !TextUtils.isEmpty(item.type)) {
            if (!item.type.endsWith(". ")) {
                item.type = item.type + ". ";
            }
            holder.setText(R.id.tv_definition, item.definition);
        }
    }
}
