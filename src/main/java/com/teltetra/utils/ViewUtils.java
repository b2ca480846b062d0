/*
 * Fills and reads the EditText fields of any object by reflection, keyed by field name, and builds
 * table-like rows of LinearLayouts from TableCell descriptions. Row builders give each row an
 * integer tag and a click listener; the listeners, as inner classes, write the clicked row's tag
 * into selectPosition and keep the row in selectView, so one ViewUtils instance tracks one
 * selected row across every row it built. The read and write helpers walk a container whose
 * children are such rows, addressing cells by child index, so a hidden first cell still counts as
 * index 0.
 */
package com.teltetra.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 智能化视图遍历获取Edit中的值、遍历赋值
 * 
 * 
 */
public class ViewUtils {
	// 上下文对象
	private Context context;
	// 选中行
	private int selectPosition = -1;
	// 选中行
	private View selectView;

	/**
	 * The context is used to create every TextView, EditText and Button the row builders make.
	 */
	public ViewUtils(Context context) {
		this.context = context;
	}

	/**
	 * 遍历视图获取所有的EditText组件中的值，转为key-value集合
	 * 
	 * @param obj
	 *            对象
	 * @param map
	 *            返回集合
	 * @return true有效 false无效
	 */
	public boolean getEditValue(Object obj, HashMap<String, String> map) throws IllegalArgumentException, IllegalAccessException {
		// 调用重载函数
		return getEditValue(obj, map, null);
	}

	/**
	 * 遍历视图获取所有的EditText组件中的值，转为key-value集合
	 * 
	 * @param obj
	 *            对象
	 * @param map
	 *            返回集合
	 * @param rules
	 *            检查的列表，以逗号隔开
	 * @return true有效 false无效
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public boolean getEditValue(Object obj, HashMap<String, String> map, String rules) throws IllegalArgumentException, IllegalAccessException {
		// 获取obj类的字段集合
		Field[] fields = obj.getClass().getDeclaredFields();
		// Only fields declared by obj's own class are seen, not inherited ones; a field qualifies
		// when its declared type's name contains android.widget.EditText, so a field typed as
		// TextView that holds an EditText is skipped.
		for (int i = 0; i < fields.length; i++) {
			// 判断是否为EditText类型
			if (fields[i].getType().toString().indexOf("android.widget.EditText") != -1) {
				// Private fields are made accessible first, so they are read too.
				fields[i].setAccessible(true);
				// A field that is still null is skipped, neither collected nor checked.
				EditText et = (EditText) fields[i].get(obj);
				if (et != null) {
					// Without rules every EditText's text goes into map under its field name,
					// replacing any earlier entry; with rules the map is never written and the
					// call only validates.
					if (rules == null) {
						// rules为null，放入集合
						map.put(fields[i].getName(), et.getText().toString());
					} else {
						// Rule names are compared ignoring case but are not trimmed, so with rules
						// "name, phone" the entry " phone" never matches a field named phone. The
						// first listed field whose text is blank after trimming makes the method
						// return false at once.
						String[] fieldStrs = rules.split(",");
						for (int j = 0; j < fieldStrs.length; j++) {
							// 判断属性名是否存在
							if (fields[i].getName().equalsIgnoreCase(fieldStrs[j])) {
								// 判断属性值是否为空
								if (et.getText().toString().trim().length() == 0) {
									// 为空退出
									return false;
								}
							}
						}
					}
				}
			}
		}
		// Reached when no listed field is blank, including when obj has no EditText fields or
		// rules names none of them.
		return true;
	}

	/**
	 * 遍历视图中所有的EditText组件，key为组件的字段名
	 * 
	 * @param obj
	 *            组件对象
	 * @param fields
	 *            不能为空组件的field，以逗号隔开
	 * @return 空字符串
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public String CheckEditValueNoNull(Object obj, String fields)
			throws IllegalArgumentException, IllegalAccessException {
		// 获取obj类的字段集合
		Field[] objFields = obj.getClass().getDeclaredFields();
		// 封装要返回的数据
		HashMap<String, String> resulMap = new HashMap<String, String>();
		// Unlike getEditValue, every EditText field must be non-null here, since getText is called
		// without a check and would throw NullPointerException.
		for (int i = 0; i < objFields.length; i++) {
			// 判断是否为EditText类型
			if (objFields[i].getType().toString().indexOf("android.widget.EditText") != -1) {
				objFields[i].setAccessible(true);
				EditText et = (EditText) objFields[i].get(obj);
				resulMap.put(objFields[i].getName(), et.getText().toString());
			}
		}
		return "";
	}

	/**
	 * 遍历视图中所有的EditText组件设置值，key为组件的字段名
	 * 
	 * @param obj
	 *            组件对象
	 * @param map
	 *            封装须要设置到组件中的值
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public void setEditValue(Object obj, HashMap<String, String> map)
			throws IllegalArgumentException, IllegalAccessException {
		// 获取obj字段集合
		Field[] fields = obj.getClass().getDeclaredFields();
		// A field with no key in map gets the null from map.get passed to setText; a field that is
		// still null makes setText throw NullPointerException, so every EditText field must be set
		// before calling.
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getType().toString().indexOf("android.widget.EditText") != -1) {
				// 获取对应组件对象
				fields[i].setAccessible(true);
				EditText et = (EditText) fields[i].get(obj);
				// 获取设置的值
				String etValue = map.get(fields[i].getName());
				// 设置值
				et.setText(etValue);
			}
		}
	}

	/**
	 * 静态创建方式
	 * 
	 * @param linear
	 *            存放组件的线性布局
	 * @param cells
	 *            组件的集合
	 */
	public void addLinearLayoutItem(LinearLayout linear,
			ArrayList<TableCell> cells) {
		// Only TEXTVIEW cells are added here; EDITTEXT and BUTTON cells are skipped. The listener
		// set after the loop casts the layout's tag to Integer on click, so linear must already
		// carry an Integer tag.
		for (int i = 0; i < cells.size(); i++) {
			TableCell cell = cells.get(i);
			// 组件布局
			LayoutParams cellLayout = new LayoutParams(cell.width, cell.height);
			// 设置组件边缘间距
			cellLayout.setMargins(0, 0, 1, 1);
			if (cell.type == TableCell.TEXTVIEW) {
				// 创建文本对象
				TextView textView = new TextView(context);
				// 设置显示文本位置
				textView.setGravity(Gravity.CENTER);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					// A value that is blank after trimming leaves the text unset; otherwise
					// String.valueOf renders any object, for example Integer 5 as "5".
					textView.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				textView.setTextSize(cell.fontSize);
				// 设置字体颜色
				textView.setTextColor(cell.fontColor);
				// 设置布局
				textView.setLayoutParams(cellLayout);
				// 第一列隐藏，编号
				if (i == 0) {
					// 隐藏第一次用于跟踪组件
					textView.setVisibility(View.GONE);
				}
				// 加入视图
				linear.addView(textView);
			}
		}
		// 设置Linear位置可点击
		linear.setOnClickListener(new mLinearLayoutOnClickListener());
	}

	/**
	 * 动态返回行的LinearLayout
	 * 
	 * @param cells
	 *            组件集合
	 * @param tag
	 *            布局的标记
	 * @return
	 */
	public LinearLayout addLinearLayoutItem(ArrayList<TableCell> cells, int tag) {
		// 存放一行组件的集合布局
		LinearLayout linear = new LinearLayout(context);
		// 设置行的第一列标记
		linear.setTag(tag);
		// 垂直居中对齐
		linear.setGravity(Gravity.CENTER_VERTICAL);
		// 填充
		LayoutParams linearLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置布局
		linear.setLayoutParams(linearLayout);
		// 创建一行中组件
		for (int i = 0; i < cells.size(); i++) {
			// Each cell gets its own LayoutParams of cell.width by cell.height with a 1-pixel
			// right and bottom margin, which leaves a gap between cells.
			TableCell cell = cells.get(i);
			// 组件布局
			LayoutParams cellLayout = new LayoutParams(cell.width, cell.height);
			// 设置组件边缘间距
			cellLayout.setMargins(0, 0, 1, 1);
			if (cell.type == TableCell.TEXTVIEW) {
				// 创建文本对象
				TextView textView = new TextView(context);
				// 设置显示文本位置
				textView.setGravity(Gravity.CENTER);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					textView.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				textView.setTextSize(cell.fontSize);
				// 设置字体颜色
				textView.setTextColor(cell.fontColor);
				// 设置布局
				textView.setLayoutParams(cellLayout);
				// 第一列隐藏，编号
				if (i == 0) {
					// 隐藏第一次用于跟踪组件
					textView.setVisibility(View.GONE);
				}
				// 加入视图
				linear.addView(textView);
			} else if (cell.type == TableCell.EDITTEXT) {
				// 创建文本对象
				EditText editText = new EditText(context);
				// 设置显示文本位置
				editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					editText.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				editText.setTextSize(cell.fontSize);
				// 设置字体颜色
				editText.setTextColor(cell.fontColor);
				// 设置输入类型
				if (cell.inputType != -1) {
					// -1, the field's default, keeps the EditText's own input type.
					editText.setInputType(cell.inputType);
				}
				editText.setLayoutParams(cellLayout);
				linear.addView(editText);
			} else if (cell.type == TableCell.BUTTON) {
				Button button = new Button(context);
				// 设置显示文本位置
				button.setGravity(Gravity.CENTER);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					button.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				button.setTextSize(cell.fontSize);
				// 设置字体颜色
				button.setTextColor(cell.fontColor);
				// 设置布局
				button.setLayoutParams(cellLayout);
				// 设置按钮响应方法
				if (cell.mOncliClickListener != null) {
					// The button carries the row tag so a shared handler can tell which row was
					// pressed; a button without a listener gets no tag.
					button.setTag(tag);
					button.setOnClickListener(cell.mOncliClickListener);
				}
				// 加入视图
				linear.addView(button);
			}
		}
		// 设置Linear位置可点击
		linear.setOnClickListener(new mLinearLayoutOnClickListener());
		// The row is returned unattached; the caller adds it to its table container.
		return linear;
	}

	
	/**
	 * Builds rows exactly as the two-argument overload does, except that a non-null clickListener
	 * replaces the built-in highlighting listener, which then no longer updates selectPosition or
	 * selectView for that row.
	 */
	public LinearLayout addLinearLayoutItem(ArrayList<TableCell> cells,
			int tag, OnClickListener clickListener) {
		// 存放一行组件的集合布局
		LinearLayout linear = new LinearLayout(context);
		// 设置行的第一列标记
		linear.setTag(tag);
		// 垂直居中对齐
		linear.setGravity(Gravity.CENTER_VERTICAL);
		// 填充
		LayoutParams linearLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置布局
		linear.setLayoutParams(linearLayout);
		// 创建一行中组件
		for (int i = 0; i < cells.size(); i++) {
			TableCell cell = cells.get(i);
			// 组件布局
			LayoutParams cellLayout = new LayoutParams(cell.width, cell.height);
			// 设置组件边缘间距
			cellLayout.setMargins(0, 0, 1, 1);
			if (cell.type == TableCell.TEXTVIEW) {
				// 创建文本对象
				TextView textView = new TextView(context);
				// 设置显示文本位置
				textView.setGravity(Gravity.CENTER);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					textView.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				textView.setTextSize(cell.fontSize);
				// 设置字体颜色
				textView.setTextColor(cell.fontColor);
				// 设置布局
				textView.setLayoutParams(cellLayout);
				// 第一列隐藏，编号
				if (i == 0) {
					// 隐藏第一次用于跟踪组件
					textView.setVisibility(View.GONE);
				}
				// 加入视图
				linear.addView(textView);
			} else if (cell.type == TableCell.EDITTEXT) {
				// 创建文本对象
				EditText editText = new EditText(context);
				// 设置显示文本位置
				editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					editText.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				editText.setTextSize(cell.fontSize);
				// 设置字体颜色
				editText.setTextColor(cell.fontColor);
				// 设置输入类型
				if (cell.inputType != -1) {
					editText.setInputType(cell.inputType);
				}
				editText.setLayoutParams(cellLayout);
				linear.addView(editText);
			} else if (cell.type == TableCell.BUTTON) {
				Button button = new Button(context);
				// 设置显示文本位置
				button.setGravity(Gravity.CENTER);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					button.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				button.setTextSize(cell.fontSize);
				// 设置字体颜色
				button.setTextColor(cell.fontColor);
				// 设置布局
				button.setLayoutParams(cellLayout);
				// 设置按钮响应方法
				if (cell.mOncliClickListener != null) {
					button.setTag(tag);
					button.setOnClickListener(cell.mOncliClickListener);
				}
				// 加入视图
				linear.addView(button);
			}
		}
		// 设置Linear位置可点击
		if (clickListener != null) {
			linear.setOnClickListener(clickListener);
		} else {
			linear.setOnClickListener(new mLinearLayoutOnClickListener());
		}
		return linear;
	}

	
	/**
	 * As an inner class it writes the selection state of the ViewUtils that created it, so all
	 * rows built by one instance share one selection. The clicked view's tag must be an Integer or
	 * the cast fails.
	 */
	public class mLinearLayoutOnClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			selectPosition = ((Integer) view.getTag()).intValue();
			// The clicked row is tinted translucent orange, alpha 100 of 255.
			view.setBackgroundColor(Color.argb(100, 255, 102, 0));
			// Clicking the selected row again keeps its tint; clicking another row clears the
			// previous one to transparent.
			if (selectView != null && selectView != view)
				selectView.setBackgroundColor(Color.TRANSPARENT);
			selectView = view;
		}
	};

	/**
	 * 创建表格行
	 * 
	 * @param cells
	 * @return
	 */
	public LinearLayout addTableItem(ArrayList<TableCell> cells, int tag) {
		// 存放一行组件的集合布局
		LinearLayout linear = new LinearLayout(context);
		// 设置行的第一列标记
		linear.setTag(tag);
		// 垂直居中对齐
		linear.setGravity(Gravity.CENTER_VERTICAL);
		// 填充
		LayoutParams linearLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置背景色、边框
		linear.setBackgroundColor(Color.BLACK);
		// 设置布局
		linear.setLayoutParams(linearLayout);
		// 创建一行中组件
		for (int i = 0; i < cells.size(); i++) {
			TableCell cell = cells.get(i);
			// 组件布局
			LayoutParams cellLayout = new LayoutParams(cell.width, cell.height);
			// The row background is black and each cell white with a 1-pixel margin all round, so
			// the black shows through as grid lines: 1 pixel at the outer edges and 2 pixels
			// between neighbouring cells.
			cellLayout.setMargins(1, 1, 1, 1);
			if (cell.type == TableCell.TEXTVIEW) {
				// 创建文本对象
				TextView textView = new TextView(context);
				// 设置显示文本位置
				textView.setGravity(Gravity.CENTER);
				// 设置显示值
				if (cell.value != null && !cell.value.toString().trim().equals("")) {
					textView.setText(String.valueOf(cell.value));
				}
				// 设置字体大小
				textView.setTextSize(cell.fontSize);
				// 设置字体颜色
				textView.setTextColor(cell.fontColor);
				// 设置背景色
				textView.setBackgroundColor(Color.WHITE);
				// 设置布局
				textView.setLayoutParams(cellLayout);
				// 第一列隐藏，编号
				if (i == 0) {
					// 隐藏第一次用于跟踪组件
					textView.setVisibility(View.GONE);
				}
				// 加入视图
				linear.addView(textView);
			}
		}
		// A row with tag 0, such as a header row, gets no listener and cannot be selected.
		if (tag != 0) {
			// 设置Linear位置可点击
			linear.setOnClickListener(new mOnTableClickListener());
		}
		return linear;
	}

	/**
	 * 设置linearLayout ViewGroup对象中指定坐标上组件的值
	 * 
	 * @return
	 */
	public void setLinearLayoutCellValue(LinearLayout linear, int row,
			int cellNo, String value) {
		// Every child of linear must be a LinearLayout or the cast throws ClassCastException; a
		// row or cellNo out of range changes nothing.
		for (int i = 0; i < linear.getChildCount(); i++) {// 遍历TableLayout中每一行元素
			LinearLayout tableRow = (LinearLayout) linear.getChildAt(i);
			if (i == row) {
				for (int j = 0; j < tableRow.getChildCount(); j++) {// 遍历每一行中的元素
					if (j == cellNo) {
						// EditText and Button both extend TextView, so this first branch sets the
						// text for all three kinds.
						if (tableRow.getChildAt(j) instanceof TextView) {
							((TextView) tableRow.getChildAt(j)).setText(value);
						} else if (tableRow.getChildAt(j) instanceof EditText) {
							((EditText) tableRow.getChildAt(j)).setText(value);
						} else if (tableRow.getChildAt(j) instanceof Button) {
							((Button) tableRow.getChildAt(j)).setText(value);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取linearLayout ViewGroup对象中指定格式列赋值
	 * 
	 * @param linear
	 *            表格对象
	 * @param names
	 *            值结构类型
	 * @param cells
	 *            要获取的列
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLinearLayoutColumnData(
			LinearLayout linear, String[] names, int[] cells) {
		// names and cells are parallel: names[k] is the key for the column at child index
		// cells[k]. Example: names {"id", "qty"} with cells {0, 2} give each row {id = text of
		// child 0, qty = text of child 2}. An index past a row's last child leaves that key out,
		// and names must be at least as long as cells.
		ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < linear.getChildCount(); i++) {// 遍历TableLayout中每一行元素
			HashMap<String, String> item = new HashMap<String, String>();
			LinearLayout tableRow = (LinearLayout) linear.getChildAt(i);
			for (int j = 0; j < tableRow.getChildCount(); j++) {// 遍历每一行中的元素
				for (int k = 0; k < cells.length; k++) {
					if (j == cells[k]) {
						// Since EditText and Button extend TextView, this branch reads the text of
						// all three kinds.
						if (tableRow.getChildAt(j) instanceof TextView) {
							TextView text = ((TextView) tableRow.getChildAt(j));
							item.put(names[k], text.getText().toString());
						} else if (tableRow.getChildAt(j) instanceof EditText) {
							EditText text = ((EditText) tableRow.getChildAt(j));
							item.put(names[k], text.getText().toString());
						} else if (tableRow.getChildAt(j) instanceof Button) {
							Button button = ((Button) tableRow.getChildAt(j));
							item.put(names[k], button.getText().toString());
						}
					}
				}
			}
			// Every row adds a map, even an empty one, so the list length equals the number of
			// rows.
			resultList.add(item);
		}
		return resultList;
	}

	/**
	 * 获取linearLayout ViewGroup对象中缺省格式列赋值
	 * 
	 * @param linear
	 *            表格对象
	 * @param names
	 *            值结构类型
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLinearLayoutAllData(
			LinearLayout linear, String[] names) {
		// Column j is keyed by names[j]; columns past names.length are ignored, and rows with
		// fewer children leave the later names out.
		ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < linear.getChildCount(); i++) {// 遍历TableLayout中每一行元素
			HashMap<String, String> item = new HashMap<String, String>();
			LinearLayout tableRow = (LinearLayout) linear.getChildAt(i);
			for (int j = 0; j < tableRow.getChildCount(); j++) {// 遍历每一行中的元素
				if (j < names.length) {
					if (tableRow.getChildAt(j) instanceof TextView) {
						TextView text = ((TextView) tableRow.getChildAt(j));
						item.put(names[j], text.getText().toString());
					} else if (tableRow.getChildAt(j) instanceof EditText) {
						EditText text = new EditText(context);// 创建Edit，获取值
						item.put(names[j], text.getText().toString());
					} else if (tableRow.getChildAt(j) instanceof Button) {
						Button button = new Button(context);// 创建Button，获取值
						item.put(names[j], button.getText().toString());
					}
				}
			}
			resultList.add(item);
		}
		return resultList;
	}

	/**
	 * Used for rows from addTableItem: it paints every cell of the clicked row yellow, the hidden
	 * first cell included, and stores the row's Integer tag as selectPosition.
	 */
	public class mOnTableClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			selectPosition = ((Integer) view.getTag()).intValue();
			LinearLayout linear = (LinearLayout) view;
			for (int i = 0; i < linear.getChildCount(); i++) {
				View cell_View = (View) linear.getChildAt(i);
				cell_View.setBackgroundColor(Color.YELLOW);
			}
			if (selectView != null && selectView != view) {
				LinearLayout linearBef = (LinearLayout) selectView;
				for (int i = 0; i < linearBef.getChildCount(); i++) {
					View cell_View = (View) linearBef.getChildAt(i);
					// -1 is 0xFFFFFFFF, opaque white, the colour addTableItem gives its cells, so
					// the previous row returns to its unselected look; the cast needs the previous
					// selection to be a LinearLayout too.
					cell_View.setBackgroundColor(-1);
				}
			}
			selectView = view;
		}
	};

	/**
	 * Holds -1 until a row is clicked or setSelectPosition is called.
	 */
	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * Changes only the index; the highlighting and selectView stay as they are.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	/**
	 * 内部类，用于TableCell,TableRow，有用户自行定制
	 * 
	 * 
	 */
	public static class TableCell {
		/**
		 * Values for type; a cell with any other type is skipped by every builder.
		 */
		public static final int TEXTVIEW = 0;
		public static final int EDITTEXT = 1;
		public static final int BUTTON = 2;

		public int type;
		public int width;
		public int height;
		public int fontSize;
		public Object value;
		public int fontColor;
		public int bgColor;
		public int bgImg;
		/**
		 * -1 means no input type is applied; only the constructor taking six ints before value
		 * sets it.
		 */
		public int inputType = -1;

		/**
		 * Attached only to BUTTON cells, and only when non-null.
		 */
		public OnClickListener mOncliClickListener;// 按钮事件

		/**
		 * The overloads are told apart by how many ints precede value: five for the plain form,
		 * six to set inputType, seven to set bgColor and bgImg.
		 */
		public TableCell(int type, int width, int height, int fontSize,
				int fontColor, int bgColor, int bgImg, Object value) {
			this.type = type;
			this.width = width;
			this.height = height;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
			this.bgColor = bgColor;
			this.bgImg = bgImg;
			this.value = value;
		}

		public TableCell(int type, int width, int height, int fontSize,
				int fontColor, Object value) {
			this.type = type;
			this.width = width;
			this.height = height;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
			this.value = value;
		}

		public TableCell(int type, int width, int height, int fontSize,
				int fontColor, Object value, OnClickListener mOncliClickListener) {
			this.type = type;
			this.width = width;
			this.height = height;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
			this.value = value;
			this.mOncliClickListener = mOncliClickListener;
		}

		public TableCell(int type, int width, int height, int fontSize,
				int fontColor, int inputType, Object value) {
			this.type = type;
			this.width = width;
			this.height = height;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
			this.value = value;
			this.inputType = inputType;
		}
	}
}
