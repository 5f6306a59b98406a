/*
 * Package-private holder keeping one label TextView reference.
 */
package com.talmevio.wishsms2x.adapter;

import android.widget.TextView;

class TextHolder{
	  TextView label;
	 
 }
