/*
 * Generic spinner adapter over (label, value) pairs that shows each pair's label in the platform's
 * simple spinner layouts. setData swaps in a new list and notifies the spinner. getItem returns
 * the whole pair so callers can read the value behind the chosen label.
 */
package com.zenvavo.laurene.ui.adapter.general;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.support.AndroidUtils;

import java.util.List;

public class SingleChoiceSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter
{
  /**
   * Holds the list reference exactly as passed to setData. The first element of each pair is the
   * displayed text and the second is the value.
   */
  protected List<Pair<String, T>> _optionList;

  @Override
  public int getCount()
  {
    return AndroidUtils.sizeOf(_optionList);
  }

  @Override
  public long getItemId(int i)
  {
    // The id is just the position, so ids do not follow an item when setData replaces or reorders
    // the list.
    return i;
  }

  @Override
  public Pair<String, T> getItem(int i)
  {
    return _optionList.get(i);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    View result;
    if (convertView == null)
    {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      View view = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
      result = view;
    }
    else
    {
      result = convertView;
    }

    Pair<String, T> pair = getItem(position);

    TextView textView = result.findViewById(android.R.id.text1);
    textView.setText(pair.first);
    // Only dropdown rows are told to wrap, so long labels show in full in the open list while the
    // closed spinner keeps its layout's own line setting.
    textView.setSingleLine(false);

    return result;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View result;
    if (convertView == null)
    {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      View view = layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
      result = view;
    }
    else
    {
      result = convertView;
    }

    Pair<String, T> pair = getItem(position);

    TextView textView = result.findViewById(android.R.id.text1);
    textView.setText(pair.first);

    return result;
  }

  public void setData(List<Pair<String, T>> data)
  {
    // The attached spinner reads this list on every count and row request, so later changes to the
    // same list object are visible even without another setData call.
    _optionList = data;
    notifyDataSetChanged();
  }
}
