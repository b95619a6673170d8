/*
 * Backs a grid or list of CategoryItem rows in one of two shapes chosen by the layout resource
 * passed in: the msgitem layout shows only the item's text, any other shows title, optional
 * description and an icon. The icon comes from the item's icon key when that is non-empty, either
 * a bundled drawable for a fixed set of keys or an image file at that path, and otherwise from its
 * icon index. setItems copies the items and obtains the inflater, so it must be called before the
 * first getView.
 */
package com.talvanex.ttyh.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanex.ttyh.R;

import java.util.ArrayList;
import java.util.List;

public final class ProductGridAdapter extends BaseAdapter
{

    /**
     * i is the row layout resource; comparing it with R.layout.msgitem is what switches getView
     * between the two row shapes.
     */
    public ProductGridAdapter(Context context, int i)
    {
        lastPosition = 0;
        descHidden = false;
        layoutRes = i;
        this.context = context;
        items = new ArrayList();
    }

    /**
     * Only stops getView from writing descriptions; no method here clears the flag, so it lasts
     * for the adapter's life.
     */
    public final void hideDescriptions()
    {
        descHidden = true;
    }

    /**
     * The adapter keeps its own list, so later changes to the passed list are not seen until
     * setItems runs again; the elements themselves are shared.
     */
    public final void setItems(List list)
    {
        items.clear();
        items.addAll(list);
        lastPosition = 0;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        IconViewHolder iconviewholder;
        if(view == null)
        {
            view = inflater.inflate(layoutRes, null);
            iconviewholder = new IconViewHolder(this);
            // Only the text view is looked up for msgitem rows, so icon and textView stay null in
            // those holders, and the msgitem branch below never touches them.
            if(layoutRes == R.layout.msgitem)
                iconviewholder.nameView = (TextView)view.findViewById(R.id.msg_text_item);
            else
            {
                iconviewholder.icon = (ImageView)view.findViewById(R.id.ItemImage);
                iconviewholder.nameView = (TextView)view.findViewById(R.id.itemName);
                iconviewholder.textView = (TextView)view.findViewById(R.id.ItemText);
            }
            view.setTag(iconviewholder);
        } else
        {
            iconviewholder = (IconViewHolder)view.getTag();
        }
        CategoryItem categoryitem;
        // An index past the list or a null item leaves the row as inflated or as last bound, since
        // nothing is reset before this check.
        if(i < items.size() && (categoryitem = (CategoryItem)items.get(i)) != null)
            if(layoutRes == R.layout.msgitem)
            {
                iconviewholder.nameView.setText(categoryitem.getText());
            } else
            {
                iconviewholder.nameView.setText(categoryitem.getTitle());
                if(!descHidden)
                    iconviewholder.textView.setText(categoryitem.getText());
                // a recycled row first drops the icon it showed for another item
                iconviewholder.icon.setImageDrawable(null);
                iconviewholder.icon.setBackgroundDrawable(null);
                // A null or empty key falls through to the index icons; keys are compared
                // case-sensitively, so a key such as KFC is treated as a file path.
                if(categoryitem.getIconKey() != null && !categoryitem.getIconKey().equals(""))
                {
                    // known keys use bundled drawables, anything else is treated as a file path
                    if(categoryitem.getIconKey().equals("dianpin"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.dianpin2);
                    } else if(categoryitem.getIconKey().equals("jhs"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.jhs);
                    } else if(categoryitem.getIconKey().equals("tttj"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.tttj);
                    } else if(categoryitem.getIconKey().equals("atb"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.atb);
                    } else if(categoryitem.getIconKey().equals("kfc"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.kfc);
                    } else if(categoryitem.getIconKey().equals("mdl"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.mdl);
                    } else if(categoryitem.getIconKey().equals("bsk"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.bsk);
                    } else if(categoryitem.getIconKey().equals("zgf"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.zgf);
                    } else if(categoryitem.getIconKey().equals("hgds"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.hgds);
                    } else if(categoryitem.getIconKey().equals("dq"))
                    {
                        iconviewholder.icon.setImageResource(R.drawable.dq);
                    } else
                    {
                        // Set as background because the image drawable was cleared above;
                        // createFromPath returns null for a path it cannot decode, leaving the
                        // icon empty.
                        Drawable drawable = Drawable.createFromPath(categoryitem.getIconKey());
                        iconviewholder.icon.setBackgroundDrawable(drawable);
                    }
                }else{
                    // An index of -1 shows no icon, since both drawables were cleared above.
                    if(categoryitem.getIconIndex()!=-1)
                    {	// icon index picks one of the bundled drawables
                        // Indices 0 to 9 map to jianfen1 to jianfen10 in order; example: index 3
                        // picks jianfen4.
                        if(categoryitem.getIconIndex()==0)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen1);
                        }else if(categoryitem.getIconIndex()==1)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen2);
                        }else if(categoryitem.getIconIndex()==2)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen3);
                        }else if(categoryitem.getIconIndex()==3)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen4);
                        }else if(categoryitem.getIconIndex()==4)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen5);
                        }else if(categoryitem.getIconIndex()==5)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen6);
                        }else if(categoryitem.getIconIndex()==6)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen7);
                        }else if(categoryitem.getIconIndex()==7)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen8);
                        }else if(categoryitem.getIconIndex()==8)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen9);
                        }else if(categoryitem.getIconIndex()==9)
                        {
                            iconviewholder.icon.setImageResource(R.drawable.jianfen10);
                        }else{
                            // Any other index, such as 12 or -5, reuses jianfen10, the same
                            // drawable as index 9.
                            iconviewholder.icon.setImageResource(R.drawable.jianfen10);
                        }
                    }
                }
            }
        return view;
    }

    private int lastPosition;
    private boolean descHidden;
    private Context context;
    private int layoutRes;
    private List items;
    private LayoutInflater inflater;
}
