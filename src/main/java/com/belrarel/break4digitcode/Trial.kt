/*
 * Holds one guessed number with its two result counts.
 */
package com.belrarel.break4digitcode

class Trial(num: Int, in_pos: Int, right_val: Int) {

    public val num: Int = num
    public val in_pos: Int = in_pos
    public val right_val: Int = right_val


}
