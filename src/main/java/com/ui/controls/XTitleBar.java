/*
 * Title bar with a center title, left icon and text, right icon and text, and a second right icon,
 * inflated from a layout and styled from XML attributes. The constructor only reads attributes
 * into fields; onFinishInflate then finds the child views, applies text and images, and attaches
 * click handlers. Each icon shows one of two image ids, picked by a 0/1 state that a click flips.
 * btnState indexes both the left and right icon images, while the second right icon has its own
 * state. Handlers read the listener fields at click time, so setters may change them whenever they
 * like.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.res.ResourceIds;

public class XTitleBar extends RelativeLayout {
    // 声明界面上面的控件。
    private RelativeLayout titleBar;
    
    private ImageView leftIcon;
    private TextView leftTextView;
    
    private TextView mTitle;
    
    private ImageView rightIcon;
    private TextView rightTextView; 
    
    private ImageView secondRightIcon;
    
    // 中间TextView的标题。
    private String titleText;
    // 中间TextView的标题文本颜色。
    private int titleTextColor=0;
    // 中间TextView的标题文本大小。
    private float titleTextSize=0;
    
    // 左边图标按钮的背景。
    private int[] leftBtnResIds=new int[2];
    // 左边TextView的标题。
    private String leftTitle;
    // 左边TextView的标题文本颜色。
    private int leftTextColor=0;
    // 左边TextView的标题文本大小。
    private float leftTextSize=0;
    
    // 右边图标按钮的背景。
    private int[] rightBtnResIds=new int[2];
    /**
     * Index 0 is the normal image id, index 1 the selected one; secondRightBtnState picks between
     * them. A 0 at index 0 means no image is set at startup.
     */
    private int[] secondRightBtnResIds=new int[2];
    // 右边TextView的标题。
    private String rightTitle;
    // 右边TextView的标题文本颜色。
    private int rightTextColor=0;
    // 右边TextView的标题文本大小。
    private float rightTextSize=0;
    
    // 图标按钮的初始状态
    private int btnState=0;

    /**
     * Starts from the same ImageValue attribute as btnState, then changes on its own through
     * second-icon clicks and setSecondRightValue.
     */
    private int secondRightBtnState=0;
    // 声明所有的点击监听事件。
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    private OnSecondRightClickListener secondRightClickListener;
      
     /**
          * 左侧、右侧和第二个右侧按钮的点击监听接口。
     */
     public interface OnLeftClickListener
     {
          void onLeftClick();
     }

     public interface OnRightClickListener
     {
          void onRightClick();
     }
     
     public interface OnSecondRightClickListener
     {
         void onSecondRightClick();
    }
     
     public XTitleBar(Context context, AttributeSet attrs)
     {
          super(context, attrs);
          // 将系统自定义layout文件加载到该自定义控件中
          LayoutInflater.from(context).inflate(ResourceIds.Layout.item_title_bar, this,
                    true);      
          
          // Only plain values are read here. The child views are filled in onFinishInflate, after
          // findViews has located them.
          TypedArray target = context.obtainStyledAttributes(attrs,
        		  ResourceIds.Styleable.XTitleBar);
          // 将自定义属性设置到相应参数中
          
          titleText = target.getString(ResourceIds.Styleable.XTitleBar_TitleText);
          titleTextColor = target.getColor(ResourceIds.Styleable.XTitleBar_TitleTextColor, 0);
          // Text sizes default to 18sp converted to pixels. Read sizes are pixels too, which is
          // why onFinishInflate applies them with COMPLEX_UNIT_PX.
          titleTextSize = target.getDimension(ResourceIds.Styleable.XTitleBar_TitleTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
          
          // ImageValue must be 0 or 1, because both states index two-element id arrays.
          btnState = target.getInteger(ResourceIds.Styleable.XTitleBar_ImageValue, 0);
          secondRightBtnState = target.getInteger(ResourceIds.Styleable.XTitleBar_ImageValue, 0);
          
          leftBtnResIds[0] = target.getResourceId(ResourceIds.Styleable.XTitleBar_LeftBtn_Nor, 0);
          leftBtnResIds[1] = target.getResourceId(ResourceIds.Styleable.XTitleBar_LeftBtn_Sel, 0);
          leftTitle = target.getString(ResourceIds.Styleable.XTitleBar_LeftText);
          leftTextColor = target.getColor(ResourceIds.Styleable.XTitleBar_LeftTextColor, 0);
          leftTextSize = target.getDimension(ResourceIds.Styleable.XTitleBar_LeftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
          
          rightBtnResIds[0] = target.getResourceId(ResourceIds.Styleable.XTitleBar_RightBtn_Nor, 0);
          rightBtnResIds[1] = target.getResourceId(ResourceIds.Styleable.XTitleBar_RightBtn_Sel, 0);
          secondRightBtnResIds[0] = target.getResourceId(ResourceIds.Styleable.XTitleBar_SecondRightBtn_Nor, 0);
          secondRightBtnResIds[1] = target.getResourceId(ResourceIds.Styleable.XTitleBar_SecondRightBtn_Sel, 0);
          
          rightTitle = target.getString(ResourceIds.Styleable.XTitleBar_RightText);
          rightTextColor = target.getColor(ResourceIds.Styleable.XTitleBar_RightTextColor, 0);
          rightTextSize = target.getDimension(ResourceIds.Styleable.XTitleBar_RightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
          
          target.recycle();
          
     }
     /**
          * 实例化所有的控件
     */
     private void findViews()
     {
          // findViewById gives null for any id not in the inflated layout. This is why
          // onFinishInflate checks most of these views before use.
          titleBar = (RelativeLayout) findViewById(ResourceIds.Id.item_title_bar);
          
          leftIcon = (ImageView) findViewById(ResourceIds.Id.left_ib);
          leftTextView = (TextView) findViewById(ResourceIds.Id.left_tv);
          
          mTitle = (TextView) findViewById(ResourceIds.Id.title);
          
          rightIcon = (ImageView) findViewById(ResourceIds.Id.right_ib);
          rightTextView = (TextView) findViewById(ResourceIds.Id.right_tv);
          
          secondRightIcon = (ImageView) findViewById(ResourceIds.Id.second_right_Iv);
     }
    
     
     @Override
     protected void onFinishInflate()
     {
          // Runs after the constructor has read the attributes and inflated the layout, so
          // findViews can find the children and the stored values are ready to apply.
          super.onFinishInflate();
          // 实例化控件
          findViews();
          
          // 为控件设置属性值。       
          
          if(titleText!=null && mTitle!=null)
          {
        	  mTitle.setText(titleText);
        	  mTitle.setTextColor(titleTextColor);
        	  mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
          }
          if(leftTitle!=null){
        	  // The left text may start hidden in the layout. It is shown only when a left title
        	  // is given.
        	  if(leftTextView.getVisibility()!=View.VISIBLE)
        	  {
        		  leftTextView.setVisibility(View.VISIBLE);
        	  }
        	  leftTextView.setText(leftTitle);
        	  leftTextView.setTextColor(leftTextColor);
        	  leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
          }
          // Uses the current btnState, so ImageValue 1 starts the icon on its selected image.
          if(leftBtnResIds[0]!=0 && leftIcon != null)
          {
        	  leftIcon.setBackgroundResource(leftBtnResIds[btnState]);
          }   
          if(rightTitle!=null)
          {
        	  rightTextView.setText(rightTitle);
        	  rightTextView.setTextColor(rightTextColor);
        	  rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
          }
          if(rightBtnResIds[0]!=0 && rightIcon != null)
          {
        	  rightIcon.setBackgroundResource(rightBtnResIds[btnState]);
          }
          if(secondRightBtnResIds[0]!=0 && secondRightIcon != null)
          {
              secondRightIcon.setBackgroundResource(secondRightBtnResIds[secondRightBtnState]);
          }
          // 为左侧图片按钮设置点击事件，在两个图片之间来回切换。
          if (leftIcon != null)
          {
               leftIcon.setOnClickListener(new OnClickListener()
               {

                    @Override
                    public void onClick(View v)
                    {
                         // The state flips and the image updates before the listener runs, so the
                         // listener sees the new image. Because btnState is shared, the right
                         // icon's next image choice changes too.
                         btnState = btnState==0?1:0;                                                 
                         leftIcon.setBackgroundResource(leftBtnResIds[btnState]);
                         
                         if (leftClickListener != null)
                         {
                              leftClickListener.onLeftClick();
                         }
                    }
               });
          }
          // 为左侧标题文本设置点击事件。
          if (leftTextView != null)
          {
        	  // A text click only notifies and leaves every image state unchanged.
        	  leftTextView.setOnClickListener(new OnClickListener()
               {
                    @Override
                    public void onClick(View v)
                    {
                          if (leftClickListener != null)
                         {
                              leftClickListener.onLeftClick();
                         }
                    }
               });
          }
          
          // 为右侧图片按钮设置点击事件。
          if (rightIcon != null)
          {
               rightIcon.setOnClickListener(new OnClickListener()
               {
                    @Override
                    public void onClick(View v)
                    {
                         // Flips the same btnState as the left icon, then shows the matching right
                         // image.
                         btnState = btnState==0?1:0;                                                 
                         rightIcon.setBackgroundResource(rightBtnResIds[btnState]);
                         
                         if (rightClickListener != null)
                         {
                              rightClickListener.onRightClick();
                         }
                    }
               });
          } 
          
          if(secondRightIcon != null){
              secondRightIcon.setOnClickListener(new OnClickListener()
              {
                   
                   @Override
                   public void onClick(View v)
                   {
                       // secondRightBtnState flips with no effect on btnState.
                       secondRightBtnState = secondRightBtnState == 0 ? 1 : 0;                                                 
                       secondRightIcon.setBackgroundResource(secondRightBtnResIds[secondRightBtnState]);
                        
                        if(secondRightClickListener != null){
                            secondRightClickListener.onSecondRightClick();
                        }
                   }
              });
          }
          
          // 为右侧标题文本设置点击事件。
          if (rightTextView != null)
          {
               rightTextView.setOnClickListener(new OnClickListener()
               {
                    @Override
                    public void onClick(View v)
                    {
                         if (rightClickListener != null)
                         {
                              rightClickListener.onRightClick();
                         }
                    }
               });
          }      

     }
     
     //是否显示Left Icon
     public void setLeftVisible(int visible) {
    	 // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
    	 leftIcon.setVisibility(visible);
     }
     
     //是否显示第二排的Right Icon
     public void setSecondRightIvVisible(int visible) {
         secondRightIcon.setVisibility(visible);
     }
     
     /**
      * value must be 0 or 1. It becomes the state the next click flips from, and the image updates
      * at once.
      */
     public void setSecondRightValue(int value) {
         secondRightBtnState = value;
         secondRightIcon.setBackgroundResource(secondRightBtnResIds[secondRightBtnState]);
     }

     // 设置中间标题文本。
     public void setTitleText(String text)
     {
    	 // Like the other text setters, this works only after onFinishInflate has found the view.
    	 mTitle.setText(text);
     }
     
     // 设置左侧标题文本。
     public void setLeftTitleText(String text)
     {
    	 leftTextView.setText(text);
     } 
     
     // 设置右侧标题文本。
     public void setRightTitleText(String text)
     {
    	 rightTextView.setText(text);
     }  

     // 设置左侧图标按钮状态。并且更新背景图
     public void setLeftBtnValue(int value)
     {
          // Both icons read btnState, so this also sets the image the right icon picks on its next
          // update.
          this.btnState = value;
          
          leftIcon.setBackgroundResource(leftBtnResIds[btnState]);
     } 
     
     public ImageView getLeftBtn() {
    	 return leftIcon;
     }
     
     // 设置右侧图标按钮状态。并且更新背景图
     public void setRightBtnValue(int value)
     {
          // Also sets the left icon's state, because both icons read btnState; only the right
          // image is refreshed here.
          this.btnState = value;
          
          rightIcon.setBackgroundResource(rightBtnResIds[btnState]);
     } 
     
     public ImageView getRightBtn() {
    	 return rightIcon;
     }
     
     public ImageView getSecondRightBtn() {
    	 return secondRightIcon;
     } 

     // 设置左侧图标按钮和标题文本的点击事件。
     public void setLeftClick(OnLeftClickListener l)
     {
          // Both left setters write the same field, so the last listener set handles clicks on
          // both the left icon and the left text.
          this.leftClickListener = l;
     }
     
     public void setLeftTvClick(OnLeftClickListener l)
     {
          this.leftClickListener = l;
     }

     // 设置右侧图标按钮和标题文本的点击事件。
     public void setRightIvClick(OnRightClickListener l)
     {
     // Both right setters share one field, so the latest listener handles clicks on both the right
     // icon and the right text.
     this.rightClickListener = l;
     }
     
     public void setRightTvClick(OnRightClickListener l)
     {
    	 this.rightClickListener = l;
     }
     
     public void setSecondRightTvClick(OnSecondRightClickListener l)
     {
         // Sets the listener that the second right icon calls after flipping its image.
         this.secondRightClickListener = l;
     }
}
