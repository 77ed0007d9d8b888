/*
 * Declares an empty class with no fields or methods.
 */
package net.ixlerex.zhsc.weight;

public class BGABadgeInit {
}
