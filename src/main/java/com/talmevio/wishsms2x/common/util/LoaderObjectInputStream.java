/*
 * Deserializes objects and resolves each class named in the stream through a caller-supplied
 * ClassLoader, so classes visible only to that loader can be restored.
 */
package com.talmevio.wishsms2x.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class LoaderObjectInputStream extends ObjectInputStream 
{
	final ClassLoader loader;

	LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException 
	{
		super(in);
		this.loader = loader;         
	}
	@SuppressWarnings("unchecked")
	@Override
	public Class resolveClass(ObjectStreamClass c) throws IOException, ClassNotFoundException 
	{
		// Loads without running static initializers; an unknown name throws ClassNotFoundException
		// here.
		Class clazz = Class.forName(c.getName(), false, loader); 
		if(clazz == null)
			return super.resolveClass(c); 
		else return clazz; 
	}
}
