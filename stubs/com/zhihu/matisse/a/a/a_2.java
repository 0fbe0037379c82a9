// Stand-in for the Matisse media picker's image engine (obfuscated com.zhihu.matisse.a.a.a_2): the
// system picker draws its own thumbnails, so it holds nothing.
package com.zhihu.matisse.a.a;

public class a_2 {
}
