/*
 * Reads the parameter names of one method from the local variable table in its compiled class,
 * using Javassist. It loads the class from the default class pool and finds the declared overload
 * whose parameter count and type names match the given Class array. It then reads the name stored
 * in each parameter's local variable slot. NotFoundException is thrown when no overload matches,
 * or when the match has no code or no local variable table.
 */
package com.melnelor.bdf.util.ext;

import java.lang.reflect.Modifier;
import java.util.Arrays;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.NotFoundException;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.LocalVariableAttribute;
import javassist.bytecode.MethodInfo;

/**
 *方法扩展工具类
 */
public class ExtendReflectionUtil {
	/**
	 * 获取方法参数名称（从类的局部变量表中读取）
	 *@param 	className		待代理方法所在类名
	 *@param 	methodName 		待代理方法名称
	 *@param	parameterTypes	待代理方法参数类型
	 */
	 public static String[] getMethodParamNames(String className,String methodName,Class<?>[] parameterTypes) throws NotFoundException {
	        ClassPool pool = ClassPool.getDefault();
	        CtClass cc = pool.get(className);
	        CtMethod cms[] = cc.getDeclaredMethods(methodName);
	        for (int i = 0; i < cms.length; i++) {
	            CtMethod cm = cms[i];
	            MethodInfo methodInfo = cm.getMethodInfo();
	            if(cm.getParameterTypes().length != parameterTypes.length){
            		continue;
            	}
	            //查找对应方法名并且对应参数类型的方法
	            int count = 0;
	            for (CtClass paraType : cm.getParameterTypes()) {
	            	// CtClass.getName() and Class.getTypeName() both give dotted names with "[]"
	            	// for arrays, so "java.lang.String[]" matches on both sides.
	            	if(!paraType.getName().equals(parameterTypes[count].getTypeName())){
	            		break;
	            	}
				  count++;	
				}
	            // A count short of the length means the loop broke on a type mismatch.
	            if(count != parameterTypes.length){
	            	continue;
	            }
	            CodeAttribute codeAttribute = methodInfo.getCodeAttribute();
	            LocalVariableAttribute attr = codeAttribute == null ? null : (LocalVariableAttribute) codeAttribute.getAttribute(LocalVariableAttribute.tag);
	            if(attr == null){
	            	throw new NotFoundException(className+"."+methodName+":没有局部变量表");
	            }
	            CtClass[] pTypes = cm.getParameterTypes();
	            String[] paramNames = new String[pTypes.length];
	            // 非静态方法的第0个局部变量为 this
	            int pos = Modifier.isStatic(cm.getModifiers()) ? 0 : 1;  
	            for (int j = 0; j < paramNames.length; j++) {
	                // The lookup is by slot number, not by position in the table, so the order of
	                // table entries does not matter.
	                paramNames[j] = attr.variableNameByIndex(pos);
	                // A long or double fills two slots. For an instance method (long a, int b), a
	                // is in slot 1 and b in slot 3.
	                pos += pTypes[j] == CtClass.longType || pTypes[j] == CtClass.doubleType ? 2 : 1;
	            }
	            return paramNames;
	        }
	        throw new NotFoundException(className+"."+methodName+":"+Arrays.toString(parameterTypes));
	    }
}
