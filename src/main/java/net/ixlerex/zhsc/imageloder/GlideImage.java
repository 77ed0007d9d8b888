package net.ixlerex.zhsc.imageloder;

/**
 * The announcement banner's loader; it loads like GlideIMageLoader.
 */
public class GlideImage extends GlideIMageLoader {
}
