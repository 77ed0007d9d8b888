/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package net.ixlerex.zhsc.bean;


public class ServiceIdBean {
}
